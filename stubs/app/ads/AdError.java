// Stand-in for an AdMob class copied into the app under the name app.ads.AdError: a type declared only for the library copies in app/ads.
package app.ads;

public class AdError {
}
