// Stand-in for AndroidX LocalBroadcastManager: one in-process broadcast bus, delivering on the main looper.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<IntentFilter> filters = new ArrayList<>();

    private LocalBroadcastManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new LocalBroadcastManager(app != null ? app : context);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i) == receiver) {
                receivers.remove(i);
                filters.remove(i);
            }
        }
    }

    /** Queues the intent for every receiver whose filter matches; true when at least one does. */
    public boolean sendBroadcast(Intent intent) {
        // A receiver registered under several matching filters gets one delivery here; the library
        // delivers once per matching registration.
        List<BroadcastReceiver> matched = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < receivers.size(); i++) {
                if (filters.get(i).match(appContext.getContentResolver(), intent, false,
                        "LocalBroadcastManager") >= 0 && !matched.contains(receivers.get(i))) {
                    matched.add(receivers.get(i));
                }
            }
        }
        for (BroadcastReceiver receiver : matched) {
            final Intent copy = new Intent(intent);
            // Runs even if the receiver is unregistered before this message; the library skips
            // receivers unregistered by then.
            mainHandler.post(() -> receiver.onReceive(appContext, copy));
        }
        return !matched.isEmpty();
    }
}
