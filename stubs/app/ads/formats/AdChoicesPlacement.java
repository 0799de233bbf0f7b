// Stand-in for AdMob's AdChoices placement (app.ads.formats.AdChoicesPlacement): a type declared only for the library copies in app/ads/mediation.
package app.ads.formats;

public enum AdChoicesPlacement {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT
}
