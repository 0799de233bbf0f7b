/*
 * Wraps a Context in a themed ContextThemeWrapper when the view's attributes or default style name
 * a materialThemeOverlay, then applies android:theme, or the second listed theme attribute, on
 * top. createThemedContext gets the overlay id from readStyleResId and returns the context
 * unchanged when the id is 0 or the context already wraps that id. Otherwise it applies
 * readThemeOverlayId's result to the new wrapper's theme.
 */
package theme;

import J2.ThemeOverlayAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayHelper
{
    /**
     * Example: with materialThemeOverlay set and android:theme unset, the wrapper holds that style
     * alone; if both are set, android:theme is applied over it with force true, so its values win
     * for attributes both define.
     */
    public static Context createThemedContext(final Context context, final AttributeSet set, final int defStyleAttr, final int defStyleRes) {
        final int styleResId = readStyleResId(context, set, defStyleAttr, defStyleRes);
        // Only androidx.appcompat ContextThemeWrapper instances are recognized, and returning such
        // a context as is keeps repeated calls from stacking the same overlay.
        final boolean alreadyThemed = context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == styleResId;
        if (styleResId != 0 && !alreadyThemed) {
            final Context themedContext = new ContextThemeWrapper(context, styleResId);
            // The theme attributes are read with the original context, not the new wrapper.
            final int overlayId = readThemeOverlayId(context, set);
            if (overlayId != 0) {
                themedContext.getTheme().applyStyle(overlayId, true);
            }
            return themedContext;
        }
        return context;
    }
    
    private static int readStyleResId(final Context context, final AttributeSet set, final int defStyleAttr, final int defStyleRes) {
        // defStyleAttr and defStyleRes let a default style supply the overlay when the
        // AttributeSet does not; index 0 is the only entry of styleAttrs.
        final TypedArray attributes = context.obtainStyledAttributes(set, ThemeOverlayHelper.styleAttrs, defStyleAttr, defStyleRes);
        final int resourceId = attributes.getResourceId(0, 0);
        // recycle returns the TypedArray to its pool, so it must not be read afterwards.
        attributes.recycle();
        return resourceId;
    }
    
    // Prefers android:theme and falls back to the second attribute.
    private static int readThemeOverlayId(final Context context, final AttributeSet set) {
        final TypedArray attributes = context.obtainStyledAttributes(set, ThemeOverlayHelper.themeAttrs);
        final int androidThemeId = attributes.getResourceId(0, 0);
        final int fallbackThemeId = attributes.getResourceId(1, 0);
        attributes.recycle();
        return androidThemeId == 0 ? fallbackThemeId : androidThemeId;
    }
    
    /**
     * The position of each attribute in these arrays is the index that the getResourceId calls
     * read.
     */
    private static final int[] styleAttrs;
    private static final int[] themeAttrs;
    
    static {
        themeAttrs = new int[] { android.R.attr.theme, ThemeOverlayAttrs.theme };
        styleAttrs = new int[] { ThemeOverlayAttrs.materialThemeOverlay };
    }
}
