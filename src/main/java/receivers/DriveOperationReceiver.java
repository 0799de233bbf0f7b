package receivers;

import app.nativead.CloudTransferType;
import app.nativead.DrawableResIds;
import app.nativead.StringResIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.telrafen.android.pill.reminder.activities.PreferencesActivity;

import app.settings.SettingsFragment;

/**
 * Listens for results of Google Drive operations.
 */
public class DriveOperationReceiver extends BroadcastReceiver {

    /**
     * host.requireActivity() must return a PreferencesActivity whenever a result arrives, or the cast throws
     * ClassCastException.
     */
    private final SettingsFragment host;

    public DriveOperationReceiver(SettingsFragment host) {
        this.host = host;
    }

    /**
     * The type extra is used as a CloudTransferType ordinal. A missing extra maps to ordinal 0,
     * and a value outside the enum's range throws ArrayIndexOutOfBoundsException. The UI state is
     * reset for every result, including stopped ones, and a stopped operation shows no dialog.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Check if we received the operation result action
        if (
                action != null &&
                        action.equals("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_RESULT_ACTION")
        ) {
            // Check if the operation was stopped
            boolean stopped = intent.getBooleanExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_STOPPED", false);
            // Check if the operation completed successfully
            boolean ok = intent.getBooleanExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_OK", false);
            // Get the type of transfer
            CloudTransferType type = CloudTransferType.values()[intent.getIntExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_TYPE", 0)];

            // Reset the UI state
            ((PreferencesActivity) host.requireActivity()).showState(true, type);

            // If the operation wasn't stopped, show appropriate message
            if (!stopped) {
                // A missing exception extra is joined to the error message as the text null.
                if (ok) {
                    // Show success message dialog
                    new com.google.android.material.dialog.MaterialAlertDialogBuilder(host.requireContext())
                            .setTitle(context.getString(StringResIds.driveDoneTitle))
                            .setMessage(context.getString(StringResIds.driveDoneMessage))
                            .setPositiveButton(android.R.string.ok, DriveOperationReceiver::onDialogOk)
                            .show();
                } else {
                    // Get the exception message from the intent
                    String exceptionMessage = intent.getStringExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_EXCEPTION");
                    // Show error message dialog
                    new com.google.android.material.dialog.MaterialAlertDialogBuilder(host.requireContext())
                            .setTitle(context.getString(StringResIds.driveErrorTitle))
                            .setMessage(context.getString(StringResIds.driveErrorMessage) + ": " + exceptionMessage)
                            .setPositiveButton(android.R.string.ok, DriveOperationReceiver::onDialogError)
                            .setIcon(DrawableResIds.errorIcon)
                            .show();
                }
            }
        }
    }

    /**
     * Does nothing when the success dialog is confirmed.
     *
     * @param dialog dialog instance
     * @param which  button id
     */
    private static void onDialogOk(DialogInterface dialog, int which) {
    }

    /**
     * Does nothing when the error dialog is confirmed.
     *
     * @param dialog dialog instance
     * @param which  button id
     */
    private static void onDialogError(DialogInterface dialog, int which) {
    }
}
