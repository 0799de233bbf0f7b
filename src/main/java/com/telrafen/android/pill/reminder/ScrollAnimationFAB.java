/*
 * A CoordinatorLayout behavior that moves a floating action button out of the way while content
 * scrolls and brings it back on the opposite scroll. E accepts a nested scroll only when it is
 * vertical, and x then acts on each scroll step using the sign of dyConsumed and the child's
 * current visibility. The hide callbacks leave the child INVISIBLE, which is the state the
 * negative branch tests for, so the two branches alternate. Children that are neither kind of
 * button are ignored.
 */
package com.telrafen.android.pill.reminder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAnimationFAB<V extends View> extends CoordinatorLayout.Behavior<V> {

    public ScrollAnimationFAB(){
        super();
    }

    public ScrollAnimationFAB(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean E(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        // Exact equality: an axes value with both the vertical and horizontal bits set (3) is
        // rejected, as is a purely horizontal one (1).
        return axes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void x(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Positive dyConsumed means the scroll moved toward later content; the VISIBLE check keeps
        // a button that is already hidden from being hidden again on every step.
        if (dyConsumed > 0 && (child instanceof FloatingActionButton || child instanceof ExtendedFloatingActionButton) && child.getVisibility() == View.VISIBLE) {
            if (child instanceof FloatingActionButton){
                FloatingActionButton fab = (FloatingActionButton) child;
                fab.m(new FloatingActionButton.b_2() {
                    @Override
                    public void a(FloatingActionButton floatingActionButton) {
                        super.a(floatingActionButton);
                        // Setting INVISIBLE here is what lets the negative-dy branch fire later,
                        // since it only runs for a child that is not VISIBLE.
                        floatingActionButton.setVisibility(View.INVISIBLE);
                    }
                });
            }else {
                ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) child;
                extendedFloatingActionButton.F();
                extendedFloatingActionButton.hide(new ExtendedFloatingActionButton.OnChangedCallback() {
                    @Override
                    public void b(ExtendedFloatingActionButton extendedFAB) {
                        super.b(extendedFAB);
                        extendedFAB.setVisibility(View.INVISIBLE);
                    }
                });
            }
        } else if (dyConsumed < 0 && (child instanceof FloatingActionButton || child instanceof ExtendedFloatingActionButton) && child.getVisibility() != View.VISIBLE) {
            if (child instanceof FloatingActionButton){
                FloatingActionButton fab = (FloatingActionButton) child;
                fab.s();
            }else {
                ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) child;
                extendedFloatingActionButton.E();
                extendedFloatingActionButton.w();
            }
        }
    }
}
