// Stand-in for AdMob's native ad image (app.ads.formats.AdImage): a type declared only for the library copies in app/ads/mediation.
package app.ads.formats;

public abstract class AdImage {
}
