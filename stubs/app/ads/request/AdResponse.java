// Stand-in for an AdMob internal type copied as app.ads.request.AdResponse: declared only for the library copies in app/ads/request.
package app.ads.request;

public class AdResponse {
}
