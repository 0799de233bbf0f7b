package jobs;

/**
 * A running job's cancellation source: the Tasks cancellation token source under the name the
 * settings screen uses.
 */
public class CancellableJob extends I2.b_2 {
    /** Cancels the job's token. */
    public void cancel() {
        a();
    }
}
