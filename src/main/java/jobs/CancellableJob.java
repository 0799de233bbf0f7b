package jobs;

import com.google.android.gms.tasks.CancellationTokenSource;

/**
 * A running job's cancellation source: the Tasks cancellation token source under the name the
 * settings screen uses.
 */
public class CancellableJob extends CancellationTokenSource {
    /** Cancels the job's token. */
    public void cancel() {
        super.cancel();
    }
}
