package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawables loaded through a context, so its theme applies.
 */
public final class AppCompatDrawables {
    private AppCompatDrawables() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
