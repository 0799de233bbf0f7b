package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrafen.android.pill.reminder.activities.PreferencesActivity;

import app.settings.SettingsFragment;

/**
 * Listens for Google Drive operation progress updates.
 */
public class DriveProgressReceiver extends BroadcastReceiver {

    /**
     * host.requireActivity() must return a PreferencesActivity whenever a broadcast arrives, or the casts in
     * onReceive throw ClassCastException.
     */
    private final SettingsFragment host;

    public DriveProgressReceiver(SettingsFragment host) {
        this.host = host;
    }

    /**
     * Only the progress result action is handled. The indeterminate extra wins: if both extras are
     * present, only setLoading runs and the value is not applied.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Check if we received a progress update action
        if (action != null && action.equals("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_PROGRESS_RESULT_ACTION")) {
            // Check if this is an indeterminate progress update
            if (intent.hasExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_PROGRESS_INDETERMINATE")) {
                boolean indeterminate = intent.getBooleanExtra(
                        "com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_PROGRESS_INDETERMINATE", false);
                // Update the activity's loading state
                ((PreferencesActivity) host.requireActivity()).setLoading(indeterminate);
            } else if (intent.hasExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_PROGRESS_VALUE")) {
                // Get the current progress value from the intent
                int value = intent.getIntExtra("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_PROGRESS_VALUE", 0);
                ((PreferencesActivity) host.requireActivity()).setProgressValue(value);
            }
        }
    }
}
