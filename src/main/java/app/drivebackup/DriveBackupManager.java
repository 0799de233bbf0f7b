/*
 * Backs up app data to the Drive app-data folder and restores it, on one background thread. Static
 * helpers build a sign-in client for the drive.file and drive.appdata scopes, launch sign-in, or
 * revoke access and sign out with a result dialog. An instance wraps a Drive service for one
 * account. startSync runs performSync on the executor, which first calls loadFileIndex to fill the
 * name-to-id map read by getFileId, countPendingFiles and deleteRemovedFiles. Upload sends three
 * tables, the daily schedule and new attachments, then deletes remote files that are no longer
 * listed; download restores them and reschedules alarms, with progress sent as local broadcasts.
 */
package app.drivebackup;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.drive.Drive;

import com.google.api.services.drive.model.FileList;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.CancellationToken;

import alarms.AlarmScheduler;

import app.nativead.CloudTransferType;
import app.nativead.DrawableResIds;
import app.nativead.StringResIds;

import database.PillDatabaseHelper;

import app.alarm.DayEventsTime;

import app.util.AppUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import com.google.api.client.http.FileContent;
import com.google.api.client.http.InputStreamContent;

public class DriveBackupManager {
    /**
     * Syncs started on one instance run one after another on this thread, so they never touch
     * fileIds at the same moment.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive driveService;
    /**
     * Maps remote file name to Drive id. It is null until loadFileIndex runs and is rebuilt on
     * each load. Files created later in a sync are never added to it.
     */
    private HashMap<String, String> fileIds;

    /**
     * With signOutFirst, the sign-in intent is launched only after the sign-out task completes,
     * whether it succeeded or failed. The result comes back to the activity under requestCode.
     */
    public static void startSignInForResult(FragmentActivity activity, int requestCode, boolean signOutFirst) {
        GoogleSignInClient client = buildSignInClient(activity);
        if (signOutFirst) {
            client.signOut().addOnCompleteListener(activity, task -> startSignInIntent(activity, client, requestCode, task));
        } else {
            activity.startActivityForResult(client.getSignInIntent(), requestCode);
        }
    }

    /**
     * Revokes access first and then, whatever the outcome, signs out through onSignInResult, which
     * shows a success or an error dialog.
     */
    public static void requestSignIn(FragmentActivity activity) {
        GoogleSignInClient client = buildSignInClient(activity);
        client.revokeAccess().addOnCompleteListener(activity, task -> onSignInResult(client, activity, task));
    }

    /**
     * The credential asks for both Drive scopes and is bound to the account's Android account, so
     * every request goes out as that user.
     */
    public DriveBackupManager(GoogleSignInAccount account, Context context) {
        ArrayList<String> scopes = new ArrayList<String>();
        scopes.add("https://www.googleapis.com/auth/drive.appdata");
        scopes.add("https://www.googleapis.com/auth/drive.file");
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(context, scopes);
        credential.setSelectedAccount(account.getAccount());
        driveService = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new A3.a_2(), credential)
                .setApplicationName("Pill Master")
                .build();
    }

    /**
     * Reuses the remote id when the name is already indexed and otherwise creates an empty entry
     * first. The name is added to the keep set before uploading, so deleteRemovedFiles will not
     * remove it.
     */
    private void uploadLocalFile(String mimeType, File file, HashSet<String> set)
            throws GoogleJsonResponseException, UnsupportedEncodingException {
        String fileName = file.getName();
        String fileId = getFileId(fileName);
        if (fileId == null) {
            fileId = createFile(mimeType, fileName);
        }

        set.add(fileName);
        uploadFile(fileId, mimeType, file);
    }

    /**
     * Nothing is broadcast once cancellation is requested. This keeps receivers from getting
     * updates after a cancel. The value variant below uses the same action with a different extra.
     */
    private void sendIndeterminateProgress(Context context, boolean indeterminate,
                                           CancellationToken cancellationToken) {
        if (cancellationToken.isCancellationRequested()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_PROGRESS_RESULT_ACTION");
        intent.putExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_PROGRESS_INDETERMINATE", indeterminate);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendProgressValue(Context context, int progress, CancellationToken cancellationToken) {
        if (cancellationToken.isCancellationRequested()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_PROGRESS_RESULT_ACTION");
        intent.putExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_PROGRESS_VALUE", progress);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Deletes every indexed remote file whose name is missing from the keep set. For example, with
     * index {a.json, old.jpg} and keep {a.json}, only old.jpg is deleted. Entries created during
     * this sync are not in fileIds, so they are never deleted here.
     */
    private void deleteRemovedFiles(HashSet<String> set) throws GoogleJsonResponseException, UnsupportedEncodingException {
        if (fileIds == null) {
            return;
        }

        for (Map.Entry<String, String> entry : fileIds.entrySet()) {
            String fileName = entry.getKey();
            String fileId = entry.getValue();
            if (!set.contains(fileName)) {
                driveService.files().delete(fileId).execute();
            }
        }
    }

    /**
     * Reads "<name>.json" from the index and returns false when it is absent. Any failure, checked
     * or not, is rethrown unchecked through sneakyThrow, and try-with-resources closes the stream
     * on both paths.
     */
    private boolean restoreDailySchedule(String fileName, Context context) {
        try {
            String fileId = getFileId(fileName + ".json");
            if (fileId != null) {
                try (InputStream in = driveService.files().get(fileId).executeMediaAsInputStream()) {
                    DayEventsTime.importFromStream(context, in);
                }
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Works like restoreDailySchedule but imports into the table named fileName. performSync uses
     * the boolean to decide whether local cleanup may run.
     */
    private boolean restoreTable(PillDatabaseHelper dbHelper, String fileName) {
        try {
            String fileId = getFileId(fileName + ".json");
            if (fileId != null) {
                try (InputStream in = driveService.files().get(fileId).executeMediaAsInputStream()) {
                    dbHelper.importTable(fileName, in);
                }
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Requests the same two scopes that hasDrivePermissions checks, plus the email address.
     */
    private static GoogleSignInClient buildSignInClient(FragmentActivity activity) {
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"),
                                new Scope("https://www.googleapis.com/auth/drive.appdata"))
                        .build();
        return GoogleSignIn.getClient(activity, signInOptions);
    }

    public static GoogleSignInAccount getSignedInAccount(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    /**
     * In upload mode it counts names with no remote id yet, which needs loadFileIndex to have run.
     * In download mode it counts names with no local copy. For example, five names with two
     * already remote give 3.
     */
    private int countPendingFiles(Context context, HashSet<String> fileNames, boolean cloudUpload) {
        int count = 0;
        if (cloudUpload) {
            for (String fileName : fileNames) {
                if (!fileIds.containsKey(fileName)) {
                    count++;
                }
            }
        } else {
            for (String fileName : fileNames) {
                File directory = AppUtils.getAppDocumentsDir(context);
                if (!directory.exists() || !(new File(directory, fileName).exists())) {
                    count++;
                }
            }
        }
        return count;
    }

    public static boolean hasDrivePermissions(GoogleSignInAccount account) {
        return GoogleSignIn.hasPermissions(account,
                new Scope("https://www.googleapis.com/auth/drive.file"),
                new Scope("https://www.googleapis.com/auth/drive.appdata"));
    }

    private static void startSignInIntent(FragmentActivity activity, GoogleSignInClient client, int requestCode,
                                          Task ignored) {
        activity.startActivityForResult(client.getSignInIntent(), requestCode);
    }

    /**
     * Empty handler: the button only needs to dismiss the dialog, which the dialog does by itself.
     */
    private static void onDialogOk(DialogInterface dialog, int which) {
    }

    /**
     * Runs after sign-out succeeded. Both this path and the error path store an empty string as
     * the account email.
     */
    private static void showSuccessDialog(FragmentActivity activity, Void result) {
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getString(StringResIds.successTitle))
                .setMessage(activity.getString(StringResIds.successMessage))
                .setPositiveButton(android.R.string.ok, (d, w) -> onDialogOk(d, w))
                .show();
        AppUtils.saveAccountEmail(activity, "");
    }

    private static void onErrorDialogOk(DialogInterface dialog, int which) {
    }

    private static void showErrorDialog(FragmentActivity activity, Exception e) {
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getString(StringResIds.errorTitle))
                .setMessage(activity.getString(StringResIds.errorMessage) + ": " + e.getLocalizedMessage())
                .setPositiveButton(android.R.string.ok, (d, w) -> onErrorDialogOk(d, w))
                .setIcon(DrawableResIds.errorIcon)
                .show();
        AppUtils.saveAccountEmail(activity, "");
    }

    /**
     * Called once revokeAccess completes, whether or not it succeeded; the sign-out result picks
     * which dialog is shown.
     */
    private static void onSignInResult(GoogleSignInClient client, FragmentActivity activity,
                                       Task ignored) {
        client
                .signOut()
                .addOnSuccessListener(r -> showSuccessDialog(activity, r))
                .addOnFailureListener(e -> showErrorDialog(activity, e));
    }

    /**
     * Runs on the executor. Each stage checks the token before it starts, so a cancel takes effect
     * at the next stage boundary and never interrupts a request already running.
     */
    private Void performSync(Context context, CloudTransferType transferType, boolean useProgressBar,
                             CancellationToken cancellationToken)
            throws GoogleJsonResponseException, FileNotFoundException, UnsupportedEncodingException {
        PillDatabaseHelper dbHelper = new PillDatabaseHelper(context);
        // Any transfer type other than CLOUD_UPLOAD takes the download branch.
        boolean cloudUpload = transferType == CloudTransferType.CLOUD_UPLOAD;

        if (cloudUpload) {
            if (useProgressBar) {
                sendIndeterminateProgress(context, true, cancellationToken);
            }
            HashSet<String> fileNames = dbHelper.getFileNames();
            HashSet<String> set = new HashSet<String>();
            // The index must be loaded before countPendingFiles and the getFileId lookups below.
            loadFileIndex();

            // Three tables and the daily schedule are always uploaded.
            int totalFileCount = countPendingFiles(context, fileNames, true) + 4;
            // Percentages are 100 * done / total in integer arithmetic, with the multiply first so
            // they don't truncate to 0. With 3 new attachments the total is 7, and the first table
            // reports 100 / 7 = 14.
            int fileNumber = 0;

            if (useProgressBar) {
                sendProgressValue(context, 0, cancellationToken);
            }

            if (!cancellationToken.isCancellationRequested()) {
                uploadLocalFile("application/json", dbHelper.exportTable("courses_table", context), set);
                if (useProgressBar) {
                    fileNumber++;
                    sendProgressValue(context, 100 * fileNumber / totalFileCount, cancellationToken);
                }
            }

            if (!cancellationToken.isCancellationRequested()) {
                uploadLocalFile("application/json", dbHelper.exportTable("takes_table", context), set);
                if (useProgressBar) {
                    fileNumber++;
                    sendProgressValue(context, 100 * fileNumber / totalFileCount, cancellationToken);
                }
            }

            if (!cancellationToken.isCancellationRequested()) {
                uploadLocalFile("application/json", dbHelper.exportTable("family_table", context), set);
                if (useProgressBar) {
                    fileNumber++;
                    sendProgressValue(context, 100 * fileNumber / totalFileCount, cancellationToken);
                }
            }

            if (!cancellationToken.isCancellationRequested()) {
                // Loads the schedule for the current time and writes it to a local file before
                // uploading it.
                DayEventsTime dayEventsTime = new DayEventsTime(System.currentTimeMillis());
                dayEventsTime.load(context, null);
                uploadLocalFile("application/json", dayEventsTime.saveToFile("daily_schedule", context), set);
                if (useProgressBar) {
                    fileNumber++;
                    sendProgressValue(context, 100 * fileNumber / totalFileCount, cancellationToken);
                }
            }

            for (String fileName : fileNames) {
                if (cancellationToken.isCancellationRequested()) {
                    break;
                }

                // Only attachments that were not yet remote are uploaded and counted, which
                // matches how countPendingFiles built the total.
                if (uploadContentUri(context, fileName)) {
                    if (useProgressBar) {
                        fileNumber++;
                        sendProgressValue(context, 100 * fileNumber / totalFileCount, cancellationToken);
                    }
                }
            }

            if (!cancellationToken.isCancellationRequested()) {
                // The keep set becomes the attachment names plus the uploaded table and schedule
                // files. The deletion is skipped on cancel, so a partial upload removes nothing
                // remote.
                fileNames.addAll(set);
                if (useProgressBar) {
                    sendIndeterminateProgress(context, true, cancellationToken);
                }
                deleteRemovedFiles(fileNames);
            }
        } else {
            if (useProgressBar) {
                sendIndeterminateProgress(context, true, cancellationToken);
            }

            int totalFileCount;
            int fileNumber = 0;
            HashSet<String> fileNames = new HashSet<String>();

            // Download also indexes the remote folder first, because restoreTable and restoreFile
            // look files up by name.
            loadFileIndex();

            boolean coursesTableExists = false;
            if (!cancellationToken.isCancellationRequested()) {
                coursesTableExists = restoreTable(dbHelper, "courses_table");
            }

            boolean takesTableExists = false;
            if (!cancellationToken.isCancellationRequested()) {
                takesTableExists = restoreTable(dbHelper, "takes_table");
            }

            boolean familyTableExists = false;
            if (!cancellationToken.isCancellationRequested()) {
                familyTableExists = restoreTable(dbHelper, "family_table");
            }

            if (!cancellationToken.isCancellationRequested()) {
                // The result is ignored: a missing schedule does not block cleanup or
                // rescheduling.
                restoreDailySchedule("daily_schedule", context);
            }

            if (!cancellationToken.isCancellationRequested()) {
                // File names are read after the tables are restored, so they come from the
                // restored data. Only those missing locally count toward the total.
                fileNames = dbHelper.getFileNames();
                totalFileCount = countPendingFiles(context, fileNames, false);
            } else {
                totalFileCount = 0;
            }

            if (useProgressBar) {
                sendIndeterminateProgress(context, false, cancellationToken);
                sendProgressValue(context, 0, cancellationToken);
            }

            for (String fileName : fileNames) {
                if (cancellationToken.isCancellationRequested()) {
                    break;
                }

                boolean downloaded = restoreFile(context, fileName);
                int percentage;
                // A total of 0 reports 100 instead of dividing by zero. With a total of 4, the
                // first download reports 25, and a skipped file repeats the current percentage.
                if (totalFileCount != 0) {
                    if (downloaded) {
                        fileNumber++;
                        percentage = 100 * fileNumber / totalFileCount;
                    } else {
                        percentage = 100 * fileNumber / totalFileCount;
                    }
                } else {
                    percentage = 100;
                }

                // Files are still restored when there is no progress bar; only the broadcast is
                // skipped.
                if (!useProgressBar) {
                    continue;
                }

                sendProgressValue(context, percentage, cancellationToken);
            }

            // Local cleanup runs only when the sync was not cancelled and all three tables were
            // found remotely.
            if (!cancellationToken.isCancellationRequested() && coursesTableExists && familyTableExists && takesTableExists) {
                if (useProgressBar) {
                    sendIndeterminateProgress(context, true, cancellationToken);
                }

                AppUtils.deleteUnusedFiles(fileNames, context);
            }

            // Alarms are rescheduled whenever courses were restored, even after a cancel, using a
            // fresh database helper.
            if (coursesTableExists) {
                new AlarmScheduler(context).scheduleFromNow(new PillDatabaseHelper(context));
            }
        }

        // performSync returns null because the task is typed Void.
        return null;
    }

    /**
     * Replaces both the name and the content of an existing remote file in one update request.
     */
    public void uploadFile(String fileId, String mimeType, File file)
            throws GoogleJsonResponseException, UnsupportedEncodingException {
        com.google.api.services.drive.model.File metadata =
                new com.google.api.services.drive.model.File().setName(file.getName());
        File file1 = new File(file.getAbsolutePath());
        FileContent mediaContent =
                new FileContent(mimeType, file1);

        driveService.files().update(fileId, metadata, mediaContent).execute();
    }

    /**
     * Same update as uploadFile, but the content comes from a stream; the stream is not closed
     * here.
     */
    public void uploadStream(String fileId, String mimeType, String fileName, InputStream stream)
            throws GoogleJsonResponseException, UnsupportedEncodingException {
        com.google.api.services.drive.model.File metadata =
                new com.google.api.services.drive.model.File().setName(fileName);
        InputStreamContent mediaContent =
                new InputStreamContent(mimeType, stream);

        driveService.files().update(fileId, metadata, mediaContent).execute();
    }

    /**
     * Uploads only when the name is not indexed. It opens the attachment through the content
     * resolver, creates an entry with no mime type, then streams the content into it. It returns
     * true only when it uploaded.
     */
    public boolean uploadContentUri(Context context, String fileName)
            throws GoogleJsonResponseException, FileNotFoundException, UnsupportedEncodingException {
        if (getFileId(fileName) == null) {
            Uri uri = Uri.parse(AppUtils.getFileUriString(context, fileName));
            ContentResolver cr = context.getContentResolver();
            InputStream in = cr.openInputStream(uri);
            uploadStream(createFile(null, fileName), null, fileName, in);
            return true;
        }

        return false;
    }

    /**
     * Tasks.call turns anything performSync throws, including exceptions rethrown by sneakyThrow,
     * into a failed task. Otherwise the task completes with null.
     */
    public Task<Void> startSync(Context context, CloudTransferType transferType,
                               CancellationToken cancellationToken, boolean useProgressBar) {
        return Tasks.call(executor, () -> {
            return this.performSync(context, transferType, useProgressBar, cancellationToken);
        });
    }

    /**
     * Returns null both before the index is loaded and for names that are not indexed.
     */
    public String getFileId(String name) {
        if (this.fileIds == null) {
            return null;
        } else {
            return this.fileIds.get(name);
        }
    }

    /**
     * Creates an empty entry in appDataFolder and returns its id for a later update. A null
     * response becomes an IOException, and every failure is rethrown unchecked.
     */
    public String createFile(String fileType, String fileName)
            throws GoogleJsonResponseException, UnsupportedEncodingException {
        try {
            com.google.api.services.drive.model.File metadata =
                    new com.google.api.services.drive.model.File()
                            .setParents(Collections.singletonList("appDataFolder"))
                            .setMimeType(fileType)
                            .setName(fileName);

            com.google.api.services.drive.model.File googleFile = driveService.files().create(metadata).execute();
            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }

            return googleFile.getId();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the remote content into the given local file. On any failure the partial file is
     * deleted and the failure rethrown unchecked.
     */
    public void downloadFile(String fileId, File file) throws FileNotFoundException {
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            driveService.files().get(fileId).executeMediaAndDownloadTo(outputStream);
        } catch (Throwable e) {
            // try-with-resources has already closed the stream when this catch runs, so the
            // partial file is deleted with no open handle.
            file.delete();
            throw sneakyThrow(e);
        }
    }

    /**
     * Starts from a fresh map, so remote files that disappeared drop out. Pages of 20 ask only for
     * id and name, and the loop stops when there is no next token or the response is null. For
     * duplicate names, the last one listed wins.
     */
    public void loadFileIndex() throws GoogleJsonResponseException, UnsupportedEncodingException {
        this.fileIds = new HashMap<String, String>();
        String pageToken = null;

        do {
            FileList result = driveService.files().list()
                    .setSpaces("appDataFolder")
                    .setFields("nextPageToken, files(id, name)")
                    .setPageSize(20)
                    .setPageToken(pageToken)
                    .execute();
            if (result == null)
                break;
            pageToken = result.getNextPageToken();

            for (com.google.api.services.drive.model.File file : result.getFiles()) {
                String fileName = file.getName();
                String fileId = file.getId();
                fileIds.put(fileName, fileId);
            }
        } while (pageToken != null);
    }

    /**
     * Returns true only after a real download: the documents folder exists, there is no local
     * copy, and the name is indexed. Existing local files are never overwritten.
     */
    public boolean restoreFile(Context context, String fileName) throws FileNotFoundException {
        File appDirectory = AppUtils.getOrCreateDocumentsFolder(context);
        if (appDirectory == null) {
            return false;
        }

        File localFile = new File(appDirectory, fileName);
        if (!localFile.exists()) {
            String fileId = getFileId(fileName);
            if (fileId != null) {
                downloadFile(fileId, localFile);
                return true;
            }
        }

        return false;
    }

    // Rethrows any throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and T is inferred as RuntimeException, so checked throwables leave
        // without being declared. The return type lets callers write "throw sneakyThrow(e)", so
        // the compiler treats that path as ending there.
        throw (T) thrown;
    }
}
