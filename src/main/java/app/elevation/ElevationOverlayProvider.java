package app.elevation;

import J2.ThemeAttrs;

import color.ContextColors;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import b3.AttributeResolver;

/**
 * Provides support for styling elevated surfaces.
 */
public class ElevationOverlayProvider {

    /**
     * Alpha applied to the overlay color composited over elevated surfaces.
     */
    private static final int OVERLAY_COLOR_ALPHA = (int) Math.round(0.02 * 255);

    private final boolean enabled;
    private final int themeColor;
    private final int overlayColor;
    private final int surfaceColor;
    private final float density;

    public ElevationOverlayProvider(Context context) {
        this(
                AttributeResolver.resolveBoolean(context, ThemeAttrs.overlayEnabled, false),
                ContextColors.resolveColor(context, ThemeAttrs.themeColor, 0),
                ContextColors.resolveColor(context, ThemeAttrs.overlayColor, 0),
                ContextColors.resolveColor(context, ThemeAttrs.surfaceColor, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlayProvider(
            boolean enabled,
            int themeColor,
            int overlayColor,
            int surfaceColor,
            float density) {
        this.enabled = enabled;
        this.themeColor = themeColor;
        this.overlayColor = overlayColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    private boolean isSurfaceColor(int color) {
        // The background's alpha is forced to 255 before the comparison, so a translucent surface
        // color still matches. If surfaceColor itself has alpha below 255, nothing ever matches.
        return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
    }

    /**
     * Calculates the overlay alpha based on the elevation value.
     *
     * @param elevation the elevation value in pixels.
     * @return the alpha in which the overlay should be applied. This is a value between 0 and 1.
     */
    public float calculateOverlayAlpha(float elevation) {
        // A zero or negative density or elevation gives no overlay, and this check also keeps the
        // division below from dividing by zero.
        if (density <= 0 || elevation <= 0) {
            return 0;
        }
        final float dp = elevation / density;
        // For example, 8 px at density 2 is 4 dp. log1p(4) is about 1.609, so (4.5 × 1.609 + 2) /
        // 100 is about 0.092. Any positive elevation gives at least 0.02, and the cap of 1 is
        // reached only above about 2.9e9 dp.
        return Math.min(((4.5f * (float) Math.log1p(dp)) + 2f) / 100f, 1f);
    }

    public int blendOverlay(@ColorInt int color, float elevation) {
        final float alphaForElevation = calculateOverlayAlpha(elevation);
        // The input alpha is saved here. The blend works on the opaque color, and this alpha is
        // put back on return.
        final int alpha = Color.alpha(color);
        color = ContextColors.layer(ColorUtils.setAlphaComponent(color, 255), themeColor, alphaForElevation);

        // The extra layer uses overlayColor at alpha 5 of 255 (5.1 rounded). A fully transparent
        // overlayColor, which is value 0, skips this layer.
        if (alphaForElevation > 0 && overlayColor != Color.TRANSPARENT) {
            color =
                    ContextColors.layer(
                            color, ColorUtils.setAlphaComponent(overlayColor, OVERLAY_COLOR_ALPHA));
        }

        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /**
     * If enabled and the {@code backgroundColor} is {@code colorSurface} then an overlay is composited
     * over the color based on the {@code elevation} otherwise just returns the {@code backgroundColor}
     * passed to this method.
     *
     * @param backgroundColor The background color on which the overlay will be applied.
     * @param elevation the elevation in pixels this value is used to calculate the overlay opacity.
     * @return a color with the overlay applied if color is {@code colorSurface} if not it just
     *     returns the {@code backgroundColor}.
     */
    @ColorInt
    public int compositeOverlay(@ColorInt int backgroundColor, float elevation) {
        // When disabled, every color is returned unchanged. When enabled, only colors matching
        // surfaceColor, ignoring their alpha, are changed.
        if (enabled && isSurfaceColor(backgroundColor)) {
            return blendOverlay(backgroundColor, elevation);
        }
        return backgroundColor;
    }

    /** Returns the default "colorSurface" with an overlay based on the elevation. */
    @ColorInt
    public int overlayForElevation(float elevation) {
        return compositeOverlay(surfaceColor, elevation);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
