package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.settings.SettingsFragment;

/**
 * BroadcastReceiver for handling backup date updates.
 * This receiver listens for the "last backup date" result action and updates
 * the backup date display in the settings fragment.
 */
public class BackupDateReceiver extends BroadcastReceiver {

    // Tag for logging purposes
    public static final String TAG = "e";

    // Reference to the settings fragment that will be updated
    private final SettingsFragment host;

    /**
     * Constructor for the BackupDateReceiver.
     *
     * @param host The settings fragment that will receive backup date updates
     */
    public BackupDateReceiver(SettingsFragment host) {
        // The same fragment gets every update for as long as this receiver lives.
        this.host = host;
    }

    /**
     * This broadcast is only a signal. No extras are read, and a matching action just makes the
     * host refresh its last backup summary. Every other action is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Check if the received intent matches our expected action
        if (intent.getAction().equals("com.telrafen.android.pill.reminder.action.LAST_BACKUP_DATE_RESULT")) {
            // Log that we received a backup date update
            Log.i(TAG, "Received backup date");
            // Update the backup date display in the settings fragment
            host.updateLastBackupSummary();
        }
    }
}
