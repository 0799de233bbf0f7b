package com.telrafen.android.pill.reminder.workers;

import static android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC;

import com.google.android.gms.tasks.CancellationTokenSource;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.nativead.StringResIds;

import alarms.ReminderNotifier;
import alarms.ExcelExporter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.work.WorkManager;
import androidx.work.ForegroundInfo;

//worker for exporting the data to an Excel xls file
public class XLSExportWorker extends Worker {

    private CancellationTokenSource cancellationSignal;

    //worker context
    private final Context context;

    public XLSExportWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;

        cancellationSignal = new CancellationTokenSource();
    }

    @NonNull
    private ForegroundInfo createForegroundInfo() {
        // Build a progress notification with a cancel action
        WorkManager workManager = WorkManager.getInstance(context);
        PendingIntent cancelIntent = workManager.createCancelPendingIntent(getId());

        ReminderNotifier.createNotificationChannels(context, false);
        Notification notification = ReminderNotifier.buildProgressNotification(context,
                context.getString(StringResIds.xlsExportTitle),
                context.getString(android.R.string.cancel), cancelIntent, 1);
        // The cast keeps the low 32 bits of uptime, so the id can be negative after a long uptime.
        int notificationId = (int) SystemClock.uptimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new ForegroundInfo(notificationId, notification, FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            return new ForegroundInfo(notificationId, notification);
        }
    }

    @NonNull
    @Override
    public Result doWork() {

        //since the task is running for some time, set this as a foreground task
        setForegroundAsync(createForegroundInfo());

        ExcelExporter xlsExporter = new ExcelExporter(context);

        Uri resultFile;
        //Do the operation
        try {
            // The exporter receives cancellationSignal.getToken(). Any exception it throws ends the run
            // through the catch below.
            resultFile = xlsExporter.exportToExcel(cancellationSignal.getToken());
        }
        catch (Exception e) {
            // cancellationSignal.cancel() is called before the failure broadcast, which carries a null
            // file and STOPPED false.
            cancellationSignal.cancel();

            //Send the result via broadcast
            Intent callbackIntent = new Intent();
            callbackIntent.setAction("com.telrafen.android.pill.reminder.action.XLS_EXPORT_RESULT_ACTION");
            // The Parcelable cast picks one putExtra overload, since a bare null would be
            // ambiguous.
            callbackIntent.putExtra("com.telrafen.android.pill.reminder.action.XLS_EXPORT_RESULT_FILE", (Parcelable) null);
            callbackIntent.putExtra("com.telrafen.android.pill.reminder.action.XLS_EXPORT_STOPPED", false);

            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(callbackIntent);
            return Result.failure();
        }

        // The file is broadcast only if cancellationSignal.getToken().isCancellationRequested() is false. Otherwise nothing is
        // sent from here, yet the run still returns Result.c().
        if (!cancellationSignal.getToken().isCancellationRequested()) {
            //Send the result via broadcast
            Intent callbackIntent = new Intent();
            callbackIntent.setAction("com.telrafen.android.pill.reminder.action.XLS_EXPORT_RESULT_ACTION");
            callbackIntent.putExtra("com.telrafen.android.pill.reminder.action.XLS_EXPORT_RESULT_FILE", resultFile);
            callbackIntent.putExtra("com.telrafen.android.pill.reminder.action.XLS_EXPORT_STOPPED", false);

            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(callbackIntent);
        }

        return Result.success();
    }

    @Override
    public void onStopped() {
        cancellationSignal.cancel();

        //Send the result via broadcast
        Intent callbackIntent = new Intent();
        callbackIntent.setAction("com.telrafen.android.pill.reminder.action.XLS_EXPORT_RESULT_ACTION");
        // No file extra is set, so listeners must go by STOPPED true rather than the file.
        callbackIntent.putExtra("com.telrafen.android.pill.reminder.action.XLS_EXPORT_STOPPED", true);

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(callbackIntent);
    }
}
