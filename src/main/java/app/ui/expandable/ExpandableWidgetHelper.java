/*
 * Keeps the expanded flag and an expanded component id hint for a view that implements
 * ExpandableWidget, and round-trips both through a Bundle. saveState and restoreState use the same
 * keys, and restoring an expanded state also notifies a parent CoordinatorLayout.
 */
package app.ui.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableWidgetHelper {
    private final View host;
    private boolean expanded = false;
    private int expandedComponentIdHint = 0;

    /**
     * The widget must itself be a View, otherwise the cast throws ClassCastException.
     */
    public ExpandableWidgetHelper(ExpandableWidget widget) {
        this.host = (View) widget;
    }

    private void notifyCoordinatorLayout() {
        ViewParent parent = this.host.getParent();
        // Only a direct CoordinatorLayout parent is notified; any other parent is skipped.
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).f(this.host);
        }

    }

    public int getExpandedComponentIdHint() {
        return this.expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void restoreState(Bundle state) {
        // Missing keys fall back to collapsed and a hint of 0. The state bundle itself must not be
        // null.
        this.expanded = state.getBoolean("expanded", false);
        this.expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);
        if (this.expanded) {
            this.notifyCoordinatorLayout();
        }

    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putBoolean("expanded", this.expanded);
        state.putInt("expandedComponentIdHint", this.expandedComponentIdHint);
        return state;
    }

    public void setExpandedComponentIdHint(int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }
}
