// Stand-in for Play services' CancellationToken (shrunk I2.a_2): a() tells whether its source was cancelled.
package I2;

public class a_2 {
    private volatile boolean cancelled;

    /** isCancellationRequested() */
    public boolean a() {
        return cancelled;
    }

    void cancel() {
        cancelled = true;
    }
}
