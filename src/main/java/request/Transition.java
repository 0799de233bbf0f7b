package request;

/**
 * A change shown when a loaded resource is put into its target.
 */
public interface Transition<R> {
    /** Shows current through adapter; true if it did the work itself. */
    boolean transition(Object current, ViewAdapter adapter);

    /** The target's view as a transition sees it. */
    interface ViewAdapter {
    }
}
