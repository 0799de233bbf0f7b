package app.interpolator;

import android.view.animation.PathInterpolator;

/**
 * Fast-out, slow-in easing: a cubic Bezier from (0, 0) to (1, 1) through (0.4, 0) and (0.2, 1).
 */
public class EaseInterpolator extends PathInterpolator {
    public EaseInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
