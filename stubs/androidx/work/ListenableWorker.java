// Stand-in for AndroidX WorkManager's ListenableWorker: context, id, input, stop state, foreground notification and Result.
package androidx.work;

import android.app.NotificationManager;
import android.content.Context;

import java.util.UUID;

public abstract class ListenableWorker {

    private final Context appContext;
    private final WorkerParameters params;
    private volatile boolean stopped;
    private volatile int foregroundNotificationId;
    private volatile boolean foregroundShown;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final UUID getId() {
        return params.id;
    }

    public final Data getInputData() {
        return params.inputData;
    }

    public void onStopped() {
    }

    final void stop() {
        if (!stopped) {
            stopped = true;
            onStopped();
        }
    }

    /** Shows the run's notification, as a foreground service would, until the run ends. */
    public final void setForegroundAsync(ForegroundInfo foregroundInfo) {
        // Unlike WorkManager, whose setForegroundAsync returns a ListenableFuture and runs the
        // worker as a foreground service, this stub returns nothing and only posts the
        // notification; removeForeground cancels it when the run ends.
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(foregroundInfo.notificationId, foregroundInfo.notification);
        foregroundNotificationId = foregroundInfo.notificationId;
        foregroundShown = true;
    }

    final void removeForeground() {
        if (foregroundShown) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(foregroundNotificationId);
            foregroundShown = false;
        }
    }

    public static final class Result {
        final boolean success;

        private Result(boolean success) {
            this.success = success;
        }

        public static Result failure() {
            return new Result(false);
        }

        public static Result success() {
            return new Result(true);
        }
    }
}
