package app.ui.expandable;

/**
 * A view whose expanded state ExpandableWidgetHelper keeps.
 */
public interface ExpandableWidget {
}
