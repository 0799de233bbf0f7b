package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrafen.android.pill.reminder.activities.MainActivity;

/**
 * Receives the refresh broadcast sent after a take is created or answered, and reloads the takes
 * list when it is the one showing.
 */
public class RefreshReceiver extends BroadcastReceiver {

    private final MainActivity host;

    public RefreshReceiver(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.telrafen.android.pill.reminder.action_REFRESH_UI_BROADCAST_ACTION".equals(intent.getAction())) {
            host.resetFragmentActionMode();
        }
    }
}
