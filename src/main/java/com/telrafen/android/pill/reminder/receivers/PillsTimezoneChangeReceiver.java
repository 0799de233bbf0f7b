package com.telrafen.android.pill.reminder.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alarms.AlarmScheduler;
import database.PillDatabaseHelper;

//Receiver for timezone changes; re-arms the reminders at the new zone's wall-clock times
public class PillsTimezoneChangeReceiver extends BroadcastReceiver {

    /**
     * Alarms are armed at absolute instants, so after a change of zone they are armed again from now.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        new AlarmScheduler(context).scheduleFromNow(new PillDatabaseHelper(context));
    }

}
