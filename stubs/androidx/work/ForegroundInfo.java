// Stand-in for AndroidX WorkManager's ForegroundInfo: the notification a long-running worker shows.
package androidx.work;

import android.app.Notification;

public final class ForegroundInfo {

    final int notificationId;
    final Notification notification;
    final int foregroundServiceType;

    public ForegroundInfo(int notificationId, Notification notification) {
        this(notificationId, notification, 0);
    }

    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }
}
