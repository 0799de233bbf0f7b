package app.back;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

/**
 * Motion values (easing, durations) that the theme may set through attributes.
 */
final class MotionResolver {
    private MotionResolver() {
    }

    /** The interpolator resource the theme gives attr, else defaultInterpolator. */
    static TimeInterpolator resolveInterpolator(Context context, int attr, TimeInterpolator defaultInterpolator) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true) || value.resourceId == 0) {
            return defaultInterpolator;
        }
        return AnimationUtils.loadInterpolator(context, value.resourceId);
    }

    /** The integer duration the theme gives attr, else defaultDuration. */
    static int resolveDuration(Context context, int attr, int defaultDuration) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true) || value.type != TypedValue.TYPE_INT_DEC) {
            return defaultDuration;
        }
        return value.data;
    }
}
