// Stand-in for AdMob's video controller binding (app.ads.client.VideoControllerBinding): a type declared only for the library copies in app/ads/mediation.
package app.ads.client;

public interface VideoControllerBinding {
}
