package request;

/**
 * A change shown when a loaded resource is put into its target.
 */
public interface b_2<R> {
    /** Shows current through adapter; true if it did the work itself. */
    boolean a(Object current, a_2 adapter);

    /** The target's view as a transition sees it. */
    interface a_2 {
    }
}
