// Stand-in for Play services' CancellationToken: isCancellationRequested() tells whether its source was cancelled.
package com.google.android.gms.tasks;

public class CancellationToken {
    private volatile boolean cancelled;

    public boolean isCancellationRequested() {
        return cancelled;
    }

    void cancel() {
        cancelled = true;
    }
}
