// Stand-in for an AdMob internal type copied as app.ads.request.AdFormatMarker: declared only for the library copies in app/ads/request.
package app.ads.request;

public class AdFormatMarker {
}
