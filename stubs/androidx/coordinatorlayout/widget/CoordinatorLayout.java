// Stand-in for AndroidX CoordinatorLayout: a FrameLayout whose children may carry an app:layout_behavior.
// Nested scrolls of descendants reach the behaviours (shrunk E = onStartNestedScroll, x = onNestedScroll);
// a child with a ScrollingViewBehavior is laid out below the AppBarLayout sibling.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** dispatchDependentViewsChanged: lays the children out again. */
    public void f(View view) {
        // AndroidX calls onDependentViewChanged on each behaviour that depends on the view; this
        // stub notifies no behaviour.
        requestLayout();
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // AndroidX defaults to WRAP_CONTENT in both directions; this stub uses MATCH_PARENT.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private View appBar() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            for (Class<?> c = child.getClass(); c != null; c = c.getSuperclass()) {
                if (c.getSimpleName().equals("AppBarLayout") && child.getVisibility() != GONE) return child;
            }
        }
        return null;
    }

    private static boolean belowAppBar(View child) {
        String name = ((LayoutParams) child.getLayoutParams()).behaviorName;
        return name != null && (name.contains("ScrollingViewBehavior") || name.contains("scrolling_view_behavior"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View appBar = appBar();
        if (appBar == null) return;
        // AndroidX's scrolling behaviour adds the app bar's scroll range to this height, so
        // content grows as the bar collapses; here it never does.
        int available = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - appBar.getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == appBar || child.getVisibility() == GONE || !belowAppBar(child)) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int height = Math.max(0, available - lp.topMargin - lp.bottomMargin);
            child.measure(getChildMeasureSpec(widthMeasureSpec,
                            getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                    MeasureSpec.makeMeasureSpec(height,
                            lp.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View appBar = appBar();
        if (appBar == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == appBar || child.getVisibility() == GONE || !belowAppBar(child)) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childTop = appBar.getBottom() + lp.topMargin;
            child.layout(child.getLeft(), childTop, child.getLeft() + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean accepted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.acceptsNestedScroll = lp.behavior != null
                    && lp.behavior.E(this, view, child, target, axes, 0);
            accepted |= lp.acceptsNestedScroll;
        }
        return accepted;
    }

    /**
     * Only this call and onStartNestedScroll reach behaviours here; AndroidX also forwards
     * pre-scroll and fling, and passes the real scroll type rather than a fixed 0.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        int[] consumed = new int[2];
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (lp.acceptsNestedScroll && view.getVisibility() != GONE) {
                lp.behavior.x(this, view, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0, consumed);
            }
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        // AndroidX calls each accepting behaviour's onStopNestedScroll; this stub only clears the
        // flags.
        super.onStopNestedScroll(target);
        for (int i = 0; i < getChildCount(); i++) {
            ((LayoutParams) getChildAt(i).getLayoutParams()).acceptsNestedScroll = false;
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        Behavior behavior;
        String behaviorName;
        boolean acceptsNestedScroll;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
                if (!"layout_behavior".equals(attrs.getAttributeName(i))) continue;
                int resId = attrs.getAttributeResourceValue(i, 0);
                behaviorName = resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
                behavior = parseBehavior(context, attrs, behaviorName);
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        private static Behavior parseBehavior(Context context, AttributeSet attrs, String name) {
            if (name == null || name.isEmpty()) return null;
            String className = name.startsWith(".") ? context.getPackageName() + name
                    : name.indexOf('.') >= 0 ? name : CoordinatorLayout.class.getPackage().getName() + '.' + name;
            try {
                Class<?> type = Class.forName(className, false, context.getClassLoader());
                // AndroidX throws when the named class cannot be built or is not a Behavior; this
                // stub yields null instead.
                if (!Behavior.class.isAssignableFrom(type)) return null;
                return (Behavior) type.getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
            } catch (ReflectiveOperationException e) {
                // A behaviour that this tree does not provide (such as a Material one) is only kept by name.
                return null;
            }
        }
    }

    public abstract static class Behavior<V extends View> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        /** onStartNestedScroll */
        public boolean E(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target,
                         int axes, int type) {
            return false;
        }

        /** onNestedScroll */
        public void x(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed,
                      int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        }
    }
}
