/*
 * Base for helpers that move and rescale a view during a predictive back gesture. The constructor
 * resolves one easing curve and three durations (show, hide, cancel) through MotionResolver from
 * theme attributes, passing fallback values, and subclasses read them as protected fields. A
 * single backEvent field tracks the gesture: startBackProgress sets it, updateBackProgress swaps
 * in the newer event and returns the one it replaced, and cancelBackProgress or finishBackProgress
 * clear it and return what was held. Subclasses treat a null return as "no gesture was started",
 * so calls are expected in the order start, update, then cancel or finish.
 */
package app.back;

import app.nativead.AttrResIds;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.View;

public abstract class BackHelper<V extends View>{

    /**
     * Latest event of the gesture in progress, or null when none is active; subclasses only see it
     * through the return values of the methods below.
     */
    private androidx.activity.BackEventCompat backEvent;
    private final TimeInterpolator interpolator;
    protected final V view;
    protected final int showDuration;
    protected final int hideDuration;
    protected final int cancelDuration;

    public BackHelper(V view) {
        this.view = view;

        Context context = view.getContext();
        // The fallback curve is a cubic Bézier with control points (0,0) and (0,1).
        interpolator =
                MotionResolver.resolveInterpolator(
                        context,
                        AttrResIds.motionEasing,
                        androidx.core.view.animation.PathInterpolatorCompat.create(0, 0, 0, 1));

        // Fallbacks are 300, 150 and 100 milliseconds; subclasses pass show and hide to
        // AnimationMath.lerpInt on commit and use cancel for restore animations.
        showDuration =MotionResolver.resolveDuration(context, AttrResIds.motionDurationShow, 300);

        hideDuration =
                MotionResolver.resolveDuration(
                        context,
                        AttrResIds.motionDurationHide,
                        150);
        cancelDuration =MotionResolver.resolveDuration(context, AttrResIds.motionDurationCancel, 100);
    }

    /**
     * Runs raw gesture progress through the resolved easing curve before subclasses turn it into
     * scale factors.
     */
    public float interpolate(float progress) {
        return interpolator.getInterpolation(progress);
    }

    /**
     * Signal the helper that the back gesture/navigation was cancelled.
     */
    protected androidx.activity.BackEventCompat cancelBackProgress() {
        // This only logs; the field is still cleared and null is returned, which callers read as
        // "nothing to cancel".
        if (backEvent == null) {
            Log.w(
                    "MaterialBackHelper",
                    "Must call startBackProgress() and updateBackProgress() before"
                            + " cancelBackProgress()");
        }
        androidx.activity.BackEventCompat previousEvent = backEvent;
        backEvent = null;
        return previousEvent;
    }

    /**
     * Signal the helper that back gesture/navigation was committed to.
     */
    public androidx.activity.BackEventCompat finishBackProgress() {
        // No warning here; a null result simply means no gesture was in progress.
        androidx.activity.BackEventCompat previousEvent = backEvent;
        backEvent = null;
        return previousEvent;
    }

    /**
     * Signal the helper that shared element back gesture/navigation started.
     */
    protected void startBackProgress(androidx.activity.BackEventCompat backEvent){
        this.backEvent = backEvent;
    }

    /**
     * Signal the helper that shared element back gesture/navigation progress was updated.
     */
    protected androidx.activity.BackEventCompat updateBackProgress(androidx.activity.BackEventCompat backEvent){
        // This warns but still stores the new event, so an update without a prior start returns
        // null and is dropped by the caller, while the updates after it go through.
        if (this.backEvent == null) {
            Log.w(
                    "MaterialBackHelper",
                    "Must call startBackProgress() before updateBackProgress()");
        }
        androidx.activity.BackEventCompat lastEvent = this.backEvent;
        this.backEvent = backEvent;
        return lastEvent;
    }

}
