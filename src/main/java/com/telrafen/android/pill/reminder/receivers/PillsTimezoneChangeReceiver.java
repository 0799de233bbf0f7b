package com.telrafen.android.pill.reminder.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//Receiver for timezone changes; the broadcast is currently ignored
public class PillsTimezoneChangeReceiver extends BroadcastReceiver {

    /**
     * With an empty body, this receiver changes no state when it fires.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
