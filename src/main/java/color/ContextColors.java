package color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/**
 * Theme colours: an attribute resolved through a context's theme, and colours layered over each
 * other.
 */
public final class ContextColors {
    private ContextColors() {
    }

    /** The colour the theme gives attr, or defaultColor when the theme lacks it. */
    public static int resolveColor(Context context, int attr, int defaultColor) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultColor;
        }
        return colorOf(context, value, defaultColor);
    }

    /** The colour the view's theme gives attr; a theme without it is an error. */
    public static int getColor(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException("The theme of " + view + " has no colour attribute " + attr);
        }
        return colorOf(view.getContext(), value, value.data);
    }

    private static int colorOf(Context context, TypedValue value, int defaultColor) {
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : defaultColor;
    }

    /** overlayColor at overlayAlpha (times its own alpha) laid over backgroundColor. */
    public static int layer(int backgroundColor, int overlayColor, float overlayAlpha) {
        int alpha = Math.round(Color.alpha(overlayColor) * overlayAlpha);
        return layer(backgroundColor, (overlayColor & 0x00FFFFFF) | (alpha << 24));
    }

    /** overlayColor laid over backgroundColor by its own alpha (source-over). */
    public static int layer(int backgroundColor, int overlayColor) {
        float overlayAlpha = Color.alpha(overlayColor) / 255f;
        float backgroundAlpha = Color.alpha(backgroundColor) / 255f;
        float alpha = overlayAlpha + backgroundAlpha * (1 - overlayAlpha);
        if (alpha == 0) {
            return Color.TRANSPARENT;
        }
        return Color.argb(Math.round(alpha * 255),
                channel(Color.red(backgroundColor), backgroundAlpha, Color.red(overlayColor), overlayAlpha, alpha),
                channel(Color.green(backgroundColor), backgroundAlpha, Color.green(overlayColor), overlayAlpha, alpha),
                channel(Color.blue(backgroundColor), backgroundAlpha, Color.blue(overlayColor), overlayAlpha, alpha));
    }

    private static int channel(int background, float backgroundAlpha, int overlay, float overlayAlpha, float alpha) {
        return Math.round((overlay * overlayAlpha + background * backgroundAlpha * (1 - overlayAlpha)) / alpha);
    }
}
