/*
 * Shrinks a view while a back gesture is in progress, then restores it or moves it away.
 * startScaleProgress records the first event, and each updateScaleProgress feeds the event's a()
 * value into applyScale. applyScale turns fixed pixel amounts from dimension resources into scale
 * factors and counter-scales direct children vertically. On cancel, playCancelAnimation returns
 * scale to 1 over cancelDuration. On commit, animateCommitVertical moves the view down by its
 * scaled height, or animateCommitScale restores its scale; both take a duration from
 * AnimationMath.lerpInt over showDuration, hideDuration and a().
 */
package app.back;

import app.animation.AnimationMath;
import app.interpolator.EaseInterpolator;
import app.resource.Dimen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class ScaleBackHelper extends BackHelper<View> {
    /**
     * Pixel amounts the view loses on each axis; applyScale divides them by the current width and
     * height.
     */
    private final float scaleDistanceX;
    private final float scaleDistanceY;

    public ScaleBackHelper(View view) {
        super(view);
        Resources resources = view.getResources();
        scaleDistanceX = resources.getDimension(Dimen.scaleShrinkWidth);
        scaleDistanceY = resources.getDimension(Dimen.scaleShrinkHeight);
    }

    /**
     * Returns an unstarted set that takes the view's X and Y scale back to 1 and each direct
     * child's Y scale back to 1, which undoes everything applyScale changes.
     */
    private Animator createRestoreAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f));
        if (view instanceof ViewGroup) {
            ViewGroup child = (ViewGroup) view;
            for (int i = 0; i < child.getChildCount(); i++) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(child.getChildAt(i), View.SCALE_Y, 1f));
            }
        }
        animatorSet.setInterpolator(new EaseInterpolator());

        return animatorSet;
    }

    public void playCancelAnimation() {
        // Ending the gesture comes first; when no event was held the method returns without
        // animating.
        if (super.cancelBackProgress()==null) {
            return;
        }
        Animator restoreAnimator = createRestoreAnimator();
        restoreAnimator.setDuration(cancelDuration);
        restoreAnimator.start();
    }

    public void animateCommitVertical(
            androidx.activity.BackEventCompat backEvent, Animator.AnimatorListener listener) {
        int viewHeight = view.getHeight();
        // The scaled height is used so the move matches the view's visible height, e.g. 800 px at
        // scaleY 0.95 gives a 760 px move.
        float distance = viewHeight * view.getScaleY();
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(
                        view,
                        View.TRANSLATION_Y,
                        distance);
        animator.setInterpolator(new EaseInterpolator());

        // The event's a() value is passed to AnimationMath.lerpInt together with showDuration and
        // hideDuration.
        long duration =AnimationMath.lerpInt(
                showDuration,
                hideDuration,
                backEvent.a());
        animator.setDuration(duration);
        animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the move ends, the translation is cleared and applyScale(0) sets
                        // the rest scale, so the view can be shown again.
                        view.setTranslationY(0);
                        applyScale(0);
                    }
                });
        // The caller's listener is added after the reset listener, so it is notified after the
        // reset has run.
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Commits without moving the view: scale returns to 1, with the same duration rule as
     * animateCommitVertical.
     */
    public void animateCommitScale(androidx.activity.BackEventCompat backEvent, Animator.AnimatorListener listener) {
        Animator animator = createRestoreAnimator();
        long duration =AnimationMath.lerpInt(
                showDuration,
                hideDuration,
                backEvent.a());
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Has to run before updateScaleProgress, which otherwise drops its first event.
     */
    public void startScaleProgress(androidx.activity.BackEventCompat backEvent) {
        super.startBackProgress(backEvent);
    }

    public void applyScale(float progress) {
        float interpolatedProgress = interpolate(progress);
        float viewWidth = view.getWidth();
        float viewHeight = view.getHeight();
        // Views not yet measured are skipped, which keeps the ratios below from dividing by zero.
        if (viewWidth <= 0 || viewHeight <= 0) {
            // Let width and height is greater than zero.
            return;
        }
        // The fixed pixel amount becomes a fraction of the size, e.g. 24 px on a 480 px wide view
        // gives 0.05, which lerp blends by the interpolated progress before it is subtracted from
        // 1.
        float scaleX = 1 - AnimationMath.lerp(0, scaleDistanceX / viewWidth, interpolatedProgress);
        float scaleY = 1 - AnimationMath.lerp(0, scaleDistanceY / viewHeight, interpolatedProgress);
        view.setScaleX(scaleX);
        // The pivot sits on the bottom edge, so the view shrinks toward its bottom.
        view.setPivotY(viewHeight);
        view.setScaleY(scaleY);
        if (view instanceof ViewGroup) {
            ViewGroup child = (ViewGroup) view;
            for (int i = 0; i < child.getChildCount(); i++) {
                View childView = child.getChildAt(i);
                // Each child's pivot is placed on the parent's top edge, in child coordinates. Its
                // Y scale of scaleX/scaleY means the child's total vertical scale inside the
                // parent equals scaleX, matching its horizontal scale, e.g. 0.95/0.9 ≈ 1.056. A
                // zero scaleY falls back to 1.
                childView.setPivotY(-childView.getTop());
                childView.setScaleY(scaleY != 0 ? scaleX / scaleY : 1f);
            }
        }
    }

    public void updateScaleProgress(androidx.activity.BackEventCompat backEvent) {
        // The update is dropped when no event was held, meaning start was never called or the
        // gesture was already cancelled or finished.
        if (super.updateBackProgress(backEvent)==null) {
            return;
        }
        applyScale(backEvent.a());
    }
}
