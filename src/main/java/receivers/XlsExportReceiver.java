package receivers;

import app.nativead.CloudTransferType;
import app.nativead.DrawableResIds;
import app.nativead.StringResIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telrafen.android.pill.reminder.activities.PreferencesActivity;

import app.settings.SettingsFragment;

import app.util.AppUtils;

import alarms.ExcelExporter;

/**
 * BroadcastReceiver for handling XLS export operation results.
 * Shows dialogs based on export success/failure and allows users to open exported files.
 */
public class XlsExportReceiver extends BroadcastReceiver {

    /**
     * host.requireActivity() must return a PreferencesActivity whenever a result arrives, or the cast throws
     * ClassCastException.
     */
    private final SettingsFragment host;

    public XlsExportReceiver(SettingsFragment host) {
        this.host = host;
    }

    /**
     * Opens the exported Excel file.
     *
     * @param targetFile  The file to open
     * @param dialog      The current dialog instance
     * @param which       Unused parameter (kept for consistency)
     */
    private void openExportedFile(Uri targetFile, DialogInterface dialog, int which) {
        // dialog and which are ignored. Only the host's requireContext() result and the file URI are
        // passed on.
        ExcelExporter.shareExcelFile(host.requireContext(), targetFile);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Check if this is the XLS export result action
        String action = intent.getAction();
        // Only the XLS export result action is handled. The UI state is reset whether or not the
        // export was stopped. A stopped export shows no dialog, and its file extra is never read.
        if (
                action != null &&
                        action.equals("com.telrafen.android.pill.reminder.action.XLS_EXPORT_RESULT_ACTION")
        ) {
            // Check if the operation was stopped by user
            boolean stopped = intent.getBooleanExtra("com.telrafen.android.pill.reminder.action.XLS_EXPORT_STOPPED", false);

            // Reset UI state regardless of success/failure
            ((PreferencesActivity) host.requireActivity())
                    .showState(true, CloudTransferType.EXPORT_TO_XLS);

            // Only show dialogs if the operation wasn't stopped
            if (!stopped) {
                // Get the exported file URI from the intent
                Uri targetFile = intent.getParcelableExtra("com.telrafen.android.pill.reminder.action.XLS_EXPORT_RESULT_FILE");

                // Reset UI state
                ((PreferencesActivity) host.requireActivity())
                        .showState(true, CloudTransferType.EXPORT_TO_XLS);

                // A null file URI is the only failure signal, because no separate error flag is
                // read. On success the file goes to AppUtils.scanMediaFile before the dialog. The
                // open-file button captures targetFile, so the URI stays available after onReceive
                // returns.
                if (targetFile != null) {
                    // Scan the exported file
                    AppUtils.scanMediaFile(context, targetFile);
                    // Show success dialog with option to open the file
                    new com.google.android.material.dialog.MaterialAlertDialogBuilder(host.requireContext())
                            .setTitle(host.getString(StringResIds.xlsExportTitle))
                            .setMessage(host.getString(StringResIds.xlsExportDoneMessage))
                            .setPositiveButton(StringResIds.openFile,
                                    (dialog, which) -> openExportedFile(targetFile, dialog, which))
                            .setNegativeButton(android.R.string.cancel, XlsExportReceiver::onCancelExport)
                            .show();

                } else {
                    // Show error dialog if file export failed
                    new com.google.android.material.dialog.MaterialAlertDialogBuilder(host.requireContext())
                            .setTitle(host.getString(StringResIds.xlsExportTitle))
                            .setMessage(host.getString(StringResIds.xlsExportErrorMessage))
                            .setPositiveButton(android.R.string.ok, XlsExportReceiver::onExportFailed)
                            .setIcon(DrawableResIds.errorIcon)
                            .show();
                }
            }
        }
    }

    /**
     * Does nothing when the success dialog is cancelled.
     *
     * @param dialog dialog instance
     * @param which  button id
     */
    private static void onCancelExport(DialogInterface dialog, int which) {
    }

    /**
     * Does nothing when the error dialog is confirmed.
     *
     * @param dialog dialog instance
     * @param which  button id
     */
    private static void onExportFailed(DialogInterface dialog, int which) {
    }
}
