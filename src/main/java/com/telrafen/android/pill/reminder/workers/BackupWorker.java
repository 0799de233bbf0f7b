/*
 * Runs a Google Drive upload or download as a foreground WorkManager job. doWork reads the
 * signed-in account and the transfer type, shows a cancelable progress notification, starts the
 * sync and blocks until it ends. The success and failure listeners report the outcome through
 * local broadcasts, and onStopped sends a stopped result. One shared cancellation token ties these
 * together: onStopped cancels it, and the listeners check it, so a stopped run sends no second
 * result.
 */
package com.telrafen.android.pill.reminder.workers;

import static android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.nativead.CloudTransferType;
import app.nativead.StringResIds;

import app.drivebackup.DriveBackupManager;

import alarms.ReminderNotifier;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import database.PillDatabaseHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.ExecutionException;

import androidx.work.WorkManager;
import androidx.work.ForegroundInfo;

//worker for making the backup to and restore from Google Drive
public class BackupWorker extends Worker {

    /**
     * The sync task receives this token, and the listeners read it to drop results after a stop.
     */
    private CancellationTokenSource cancellationSignal;

    //google drive operation type (backup, restore)
    private CloudTransferType operationType;

    //worker context
    private final Context context;

    public BackupWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        cancellationSignal = new CancellationTokenSource();
    }

    @NonNull
    private ForegroundInfo createForegroundInfo() {
        // Build a progress notification with a cancel action
        WorkManager workManager = WorkManager.getInstance(context);
        // The notification's cancel action cancels this work by its id.
        PendingIntent cancelIntent = workManager.createCancelPendingIntent(getId());
        String message;

        ReminderNotifier.createNotificationChannels(context, false);

        // A download shows the download title; an upload and any other type show the upload title.
        switch (operationType) {
            case CLOUD_UPLOAD:
                message = context.getString(StringResIds.cloudUploadTitle);
                break;
            case CLOUD_DOWNLOAD:
                message = context.getString(StringResIds.cloudDownloadTitle);
                break;
            default:
                message = context.getString(StringResIds.cloudUploadTitle);
                break;
        }

        Notification notification = ReminderNotifier.buildProgressNotification(context,
                message,
                context.getString(android.R.string.cancel), cancelIntent, 1);
        int notificationId = (int) SystemClock.uptimeMillis();
        // On Q and later the data-sync foreground service type is passed; older versions use the
        // two-argument constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new ForegroundInfo(notificationId, notification, FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            return new ForegroundInfo(notificationId, notification);
        }
    }

    /**
     * Only uploads record a backup time and send the date broadcast. Both directions then send the
     * result broadcast, unless cancellationSignal.getToken().isCancellationRequested() is true.
     */
    private void onOperationSuccess(Void unused) {
        // Once cancelled, onStopped has already broadcast a stopped result, so nothing more is
        // sent.
        if (!cancellationSignal.getToken().isCancellationRequested()) {
            if (operationType == CloudTransferType.CLOUD_UPLOAD) {
                PillDatabaseHelper pillDb = new PillDatabaseHelper(context);
                long now = System.currentTimeMillis();
                pillDb.insertSuccessBackup(now);

                //notify the main UI
                Intent intent = new Intent();
                intent.setAction("com.telrafen.android.pill.reminder.action.LAST_BACKUP_DATE_RESULT");
                // The backup time is stored before this broadcast, so listeners read the new date.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            //Send the operation result via broadcast
            Intent intent = new Intent();
            intent.setAction("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_RESULT_ACTION");
            // The type travels as an enum ordinal, the same form in which doWork reads it from the
            // input data.
            intent.putExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_TYPE", operationType.ordinal());
            intent.putExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_STOPPED", false);
            // STOPPED false with OK true marks success; failure sends OK false, and a stop sends
            // STOPPED true.
            intent.putExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_OK", true);

            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    private void onOperationFailure(Exception e) {
        if (!cancellationSignal.getToken().isCancellationRequested()) {
            //Send the operation result via broadcast
            Intent intent = new Intent();
            intent.setAction("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_RESULT_ACTION");
            intent.putExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_TYPE", operationType.ordinal());
            intent.putExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_STOPPED", false);
            intent.putExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_OK", false);
            // getLocalizedMessage may be null for an exception created without a message.
            intent.putExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_EXCEPTION", e.getLocalizedMessage());

            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    @NonNull
    @Override
    public Result doWork() {

        //check for existence of Google Drive account
        GoogleSignInAccount signedInAccount = DriveBackupManager.getSignedInAccount(context);
        // Without an account the work fails before operationType is set, with no notification or
        // broadcast.
        if (signedInAccount == null) {
            return Result.failure();
        }

        //get the operation type from the input parameters
        operationType = CloudTransferType.values()[getInputData().getInt("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_TYPE", CloudTransferType.CLOUD_UPLOAD.ordinal())];

        //since the task is running for some time, set this as a foreground task
        setForegroundAsync(createForegroundInfo());

        //do the uoload/download
        DriveBackupManager backupManager = new DriveBackupManager(signedInAccount, context);
        // The listeners are chained on the returned task, so they report the outcome while the
        // thread waits below.
        Task<Void> transferTask = backupManager.startSync(context, operationType,
                cancellationSignal.getToken(), true)
                .addOnSuccessListener(unused -> onOperationSuccess(unused))
                .addOnFailureListener(exception -> onOperationFailure(exception));

        try {
            // This blocks the worker thread until the transfer ends. A failed task or an
            // interrupted wait yields Result.failure(), while the UI report comes from the
            // listeners.
            Tasks.await(transferTask);
        }
        catch (ExecutionException | InterruptedException  e) {
            return Result.failure();
        }

        return Result.success();
    }

    @Override
    public void onStopped() {
        // The token is cancelled first, so the listeners send nothing after this stopped
        // broadcast.
        cancellationSignal.cancel();

        //Send the stopped state via broadcast
        Intent intent = new Intent();
        // A stopped result has STOPPED true, OK false and no exception extra.
        intent.setAction("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_RESULT_ACTION");
        intent.putExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_TYPE", operationType.ordinal());
        intent.putExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_STOPPED", true);
        intent.putExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_OK", false);

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
