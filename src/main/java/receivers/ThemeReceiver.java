package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrafen.android.pill.reminder.activities.MainActivity;

/**
 * Receives the theme-changed broadcast and recreates the main screen, so the new theme is applied
 * before its views are inflated again.
 */
public class ThemeReceiver extends BroadcastReceiver {

    private final MainActivity host;

    public ThemeReceiver(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.telrafen.android.pill.reminder.action.THEME_CHANGED_RECREATE".equals(intent.getAction())) {
            host.recreate();
        }
    }
}
