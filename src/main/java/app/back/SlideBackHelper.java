/*
 * Morphs a view anchored to its left or right edge during a back gesture, then restores it or
 * slides it out. The gravity argument, resolved against layout direction, picks the anchored edge.
 * The event's swipe edge decides whether the view grows horizontally (the swipe began on the
 * anchored edge) or shrinks; vertically it always shrinks. startSlideProgress records the first
 * event, and updateSlideProgress sends each later one through applySlide. playCancelSlide returns
 * the view and its direct children to scale 1. animateCommitHorizontal translates the view out
 * past its anchored edge, then clears translation and scale when it ends.
 */
package app.back;

import app.animation.AnimationMath;
import app.interpolator.EaseInterpolator;
import app.resource.Dimen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

public class SlideBackHelper extends BackHelper<View> {
    /**
     * Pixel amounts turned into fractions of the view's size in applySlide: width gained, width
     * lost, and height lost.
     */
    private final float shrinkDistanceX;
    private final float growDistanceX;
    private final float shrinkDistanceY;


    public SlideBackHelper(View view) {
        super(view);
        Resources resources = view.getResources();
        shrinkDistanceX = resources.getDimension(Dimen.slideShrinkWidth);
        growDistanceX = resources.getDimension(Dimen.slideGrowWidth);
        shrinkDistanceY = resources.getDimension(Dimen.slideShrinkHeight);
    }

    /**
     * Turns START/END into LEFT/RIGHT using the view's layout direction before testing the flag,
     * so START counts as left in left-to-right layouts and as right in right-to-left ones.
     */
    private boolean hasGravityFlag(int gravity, int flag) {
        int absGravity =
                GravityCompat.getAbsoluteGravity(
                        gravity, ViewCompat.getLayoutDirection(view));
        return (absGravity & flag) == flag;
    }

    /**
     * Returns the left margin when the flag is true and the right margin otherwise, or 0 when the
     * layout params carry no margins.
     */
    private int getEdgeMargin(boolean isSwipeEdgeLeft) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        return isSwipeEdgeLeft ? marginLayoutParams.leftMargin : marginLayoutParams.rightMargin;
    }

    public void playCancelSlide() {
        // With no held event there is no gesture to cancel, so nothing is animated.
        if (super.cancelBackProgress()==null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f));
        // Unlike the scale helper, both child axes are restored, because applySlide changes both.
        if (view instanceof ViewGroup) {
            ViewGroup child = (ViewGroup) view;
            for (int i = 0; i < child.getChildCount(); i++) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(child.getChildAt(i), View.SCALE_X, 1f),
                        ObjectAnimator.ofFloat(child.getChildAt(i), View.SCALE_Y, 1f));
            }
        }

        animatorSet.setDuration(cancelDuration);
        animatorSet.start();
    }

    public void animateCommitHorizontal(
            androidx.activity.BackEventCompat backEvent,
            int gravity,
            Animator.AnimatorListener listener,
            ValueAnimator.AnimatorUpdateListener updateListener) {
        // Depending on which edge the swipe starts from, where should it be animated to.
        boolean isSwipeEdgeLeft = backEvent.getSwipeEdge() == 0;
        // The exit side comes from gravity, meaning the anchored edge, and not from the swipe; the
        // swipe edge is only used for the reset once the slide ends.
        boolean isAnimateOutLeft = hasGravityFlag(gravity, Gravity.LEFT);

        int edgeMargin = getEdgeMargin(isAnimateOutLeft);
        float viewWidth = view.getWidth();
        // The distance is the scaled width plus the margin on the exit side, e.g. a 300 px view at
        // scaleX 1.02 with a 16 px margin moves 306 + 16 = 322 px.
        float distance = viewWidth * view.getScaleX() + edgeMargin;

        float xPos = isAnimateOutLeft ? -distance : distance;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, xPos);
        // Optional listener that is called on every frame of the translation.
        if (updateListener != null) {
            animator.addUpdateListener(updateListener);
        }
        animator.setInterpolator(new EaseInterpolator());

        long duration =AnimationMath.lerpInt(
                showDuration,
                hideDuration,
                backEvent.a());
        animator.setDuration(duration);
        animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the slide ends, the translation is cleared and progress 0 is
                        // applied with the same edges, so the view is back at its rest state.
                        view.setTranslationX(0);
                        applySlide(0, isSwipeEdgeLeft, gravity);
                    }
                });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Has to run before updateSlideProgress, which otherwise drops its first event.
     */
    public void startSlideProgress(androidx.activity.BackEventCompat backEvent) {
        super.startBackProgress(backEvent);
    }

    public void applySlide(float progress, boolean isSwipeEdgeLeft, int gravity) {
        float interpolatedProgress = interpolate(progress);
        // isMorphEdgeLeft tells whether the view is anchored to the left edge while it morphs.
        boolean isMorphEdgeLeft = hasGravityFlag(gravity, Gravity.LEFT);
        // Whether the swipe started on the edge the view is anchored to.
        boolean isMorphEdgeSameAsSwipeEdge = isSwipeEdgeLeft == isMorphEdgeLeft;

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        // Views not yet measured are skipped, so the ratios below never divide by zero.
        if (viewWidth <= 0 || viewHeight <= 0) {
            // Nothing to scale until the view has a size.
            return;
        }

        float shrinkRatioX = shrinkDistanceX / viewWidth;
        float growRatioX = growDistanceX / viewWidth;
        float shrinkRatioY = shrinkDistanceY / viewHeight;

        // Pivoting on the anchored edge keeps that edge in place while the view stretches or
        // shrinks away from it.
        view.setPivotX(isMorphEdgeLeft ? 0 : viewWidth);
        // The target is the grow ratio when the swipe began on the anchored edge and the negated
        // shrink ratio otherwise, e.g. 12 px on a 300 px wide view gives 0.04. The lerped value is
        // then added to 1 for the X scale.
        float scaleX = AnimationMath.lerp(0, isMorphEdgeSameAsSwipeEdge ? growRatioX : -shrinkRatioX, interpolatedProgress);
        float scaleXRatio = 1 + scaleX;
        view.setScaleX(scaleXRatio);

        float scaleYRatio = 1 - AnimationMath.lerp(0, shrinkRatioY, interpolatedProgress);
        view.setScaleY(scaleYRatio);

        if (view instanceof ViewGroup) {
            ViewGroup child = (ViewGroup) view;
            for (int i = 0; i < child.getChildCount(); i++) {
                View childView = child.getChildAt(i);
                // The child pivot is computed in child coordinates and falls on the parent's edge
                // opposite the anchored one: width minus the child's left when anchored left,
                // minus the child's left otherwise. When the view grows, children shrink by the
                // same fraction. Their Y scale is scaleXRatio/scaleYRatio times childXRatio, so a
                // child's total vertical scale equals its total horizontal scale. A zero
                // scaleYRatio falls back to 1.
                childView.setPivotX(isMorphEdgeLeft ? viewWidth - childView.getRight() + childView.getWidth() : -childView.getLeft());
                childView.setPivotY(- childView.getTop());
                float childXRatio = isMorphEdgeSameAsSwipeEdge ? 1 - scaleX : 1;
                float childYRatio = scaleYRatio != 0 ? scaleXRatio / scaleYRatio * childXRatio : 1f;
                childView.setScaleX(childXRatio);
                childView.setScaleY(childYRatio);
            }
        }
    }

    public void updateSlideProgress(androidx.activity.BackEventCompat backEvent, int gravity) {
        // Events arriving without a start, or after cancel or finish, are ignored.
        if (super.updateBackProgress(backEvent)==null) {
            return;
        }

        // Depending on which edge the swipe starts from, make the morphing from that edge to the end.
        boolean isSwipeEdgeLeft = backEvent.getSwipeEdge() == 0;

        // The event's a() value is passed as the progress.
        applySlide(backEvent.a(), isSwipeEdgeLeft, gravity);
    }
}
