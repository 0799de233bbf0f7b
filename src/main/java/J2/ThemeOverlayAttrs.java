package J2;

/**
 * Theme-overlay attributes: theme the app's theme attribute, materialThemeOverlay the overlay's
 * style attribute. The app's themes define neither; 0 resolves to no overlay.
 */
public final class ThemeOverlayAttrs {
    public static final int theme = 0;
    public static final int materialThemeOverlay = 0;
}
