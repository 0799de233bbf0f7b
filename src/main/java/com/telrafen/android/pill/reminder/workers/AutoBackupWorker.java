package com.telrafen.android.pill.reminder.workers;

import static android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.nativead.StringResIds;
import app.nativead.CloudTransferType;

import app.drivebackup.DriveBackupManager;

import alarms.ReminderNotifier;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import database.PillDatabaseHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Calendar;
import java.util.concurrent.ExecutionException;

import androidx.work.WorkManager;
import androidx.work.ForegroundInfo;

//worker for making an auto backup to GDrive
public class AutoBackupWorker  extends Worker {

    public static final String logTag = AutoBackupWorker.class.getSimpleName();

    private CancellationTokenSource cancellationSignal;

    //worker context
    private final Context context;

    public AutoBackupWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;

        cancellationSignal = new CancellationTokenSource();
    }

    /**
     * Progress notification for the foreground run. The cancel PendingIntent is built from
     * getId(), the id of this work request.
     */
    @NonNull
    private ForegroundInfo createForegroundInfo() {
        // Build a progress notification with a cancel action
        WorkManager workManager = WorkManager.getInstance(context);
        PendingIntent cancelIntent = workManager.createCancelPendingIntent(getId());

        ReminderNotifier.createNotificationChannels(context, false);
        Notification notification = ReminderNotifier.buildProgressNotification(context,
                context.getString(StringResIds.cloudUploadTitle),
                context.getString(android.R.string.cancel), cancelIntent, -1);
        // Ids come from uptime cast to int, which keeps the low 32 bits: 3,000,000,000 ms becomes
        // -1,294,967,296.
        int notificationId = (int) SystemClock.uptimeMillis();
        // The three-argument form with FOREGROUND_SERVICE_TYPE_DATA_SYNC is used only on Q and
        // later, where that constant exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new ForegroundInfo(notificationId, notification, FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            return new ForegroundInfo(notificationId, notification);
        }
    }

    /**
     * Nothing is stored or broadcast when cancellationSignal.getToken().isCancellationRequested() is true. The backup time is
     * written before the broadcast so listeners read the new date.
     */
    private void onUploadSuccess(Void unused) {
        if (!cancellationSignal.getToken().isCancellationRequested()) {
            PillDatabaseHelper pillDb = new PillDatabaseHelper(context);
            long now = System.currentTimeMillis();
            pillDb.insertSuccessBackup(now);

            //notify the main UI
            Intent intent = new Intent();
            intent.setAction("com.telrafen.android.pill.reminder.action.LAST_BACKUP_DATE_RESULT");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private void onUploadFailure(Exception e) {
        if (!cancellationSignal.getToken().isCancellationRequested()) {
            ReminderNotifier.showAutobackupNotification(context);
        }
    }

    @NonNull
    @Override
    public Result doWork() {

        //If the auto backup is turned off, abort
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Off by default: with no "auto_backup" preference stored, the run ends here.
        if (!prefs.getBoolean("auto_backup", false)) {
            Log.i(logTag, "Auto backup is off. Abort");
            return ListenableWorker.Result.success();
        }

        //check for existence of Google Drive account
        GoogleSignInAccount signedInAccount = DriveBackupManager.getSignedInAccount(context);
        // A missing account or missing Drive permission ends the run with Result.a(), the same
        // result a failed transfer gives.
        if (signedInAccount == null) {
            return ListenableWorker.Result.failure();
        }

        boolean hasDrivePermissions = DriveBackupManager.hasDrivePermissions(signedInAccount);
        if (!hasDrivePermissions) {
            return ListenableWorker.Result.failure();
        }

        //check if there is already a backup made today
        PillDatabaseHelper pillDb = new PillDatabaseHelper(context);
        // A value of -1 means no successful backup is recorded, so the once-a-day check is
        // skipped.
        long lastBackupDate = pillDb.getLastSuccessBackupDate();
        if (lastBackupDate != -1) {
            //get today midnight
            Calendar midnightCal = Calendar.getInstance();
            midnightCal.set(Calendar.HOUR_OF_DAY, 0);
            midnightCal.set(Calendar.MINUTE, 0);
            midnightCal.set(Calendar.SECOND, 0);
            midnightCal.set(Calendar.MILLISECOND, 0);
            // At 14:30 this gives today 00:00:00.000 local time. A backup stored at 09:00 today is
            // later, so the run stops. One stored exactly at midnight does not count as today.
            long midnight = midnightCal.getTimeInMillis();
            if (lastBackupDate > midnight) {
                Log.i(logTag, "Today already has been a backup. Abort");
                //if the last backup date has already been done for today, don't do the work. return success
                return ListenableWorker.Result.success();
            }
        }

        //since the task is running for some time, set this as a foreground task
        setForegroundAsync(createForegroundInfo());

        //do the backup
        DriveBackupManager backupManager = new DriveBackupManager(signedInAccount, context);
        // The success and failure handlers are attached to the task before it is awaited.
        Task<Void> uploadTask = backupManager.startSync(context, CloudTransferType.CLOUD_UPLOAD,
                cancellationSignal.getToken(), false)
                .addOnSuccessListener(unused -> onUploadSuccess(unused))
                .addOnFailureListener(exception -> onUploadFailure(exception));

        try {
            Tasks.await(uploadTask);
        }
        catch (ExecutionException | InterruptedException  e) {
            // As in onUploadFailure, the notification is shown only when
            // cancellationSignal.getToken().isCancellationRequested() is false.
            if (!cancellationSignal.getToken().isCancellationRequested()) {
                ReminderNotifier.showAutobackupNotification(context);
            }

            return Result.failure();
        }

        return Result.success();
    }

    @Override
    public void onStopped() {
        // The only action here is cancellationSignal.cancel(). The handlers above check
        // cancellationSignal.getToken().isCancellationRequested() before acting.
        cancellationSignal.cancel();
    }
}
