/*
 * Handles the OK and missed buttons of reminder notifications. It reads the take id from the
 * intent, dismisses that take's notification, stores "ok" or "missed" as its status and asks the
 * main screen to refresh.
 */
package com.telrafen.android.pill.reminder.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import database.PillDatabaseHelper;

import com.telrafen.android.pill.reminder.activities.MainActivity;

import alarms.ReminderNotifier;

//broadcast receiver for the ok and missed buttons in the reminder notifications.
public class ReminderOperationReceiver extends BroadcastReceiver {

    public static final String logTag = ReminderOperationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent receivedIntent) {

        if (receivedIntent != null) {
            // Any other action falls through and nothing happens.
            if (receivedIntent.getAction().equals("com.telrafen.android.pill.reminder.action.REMINDER_OPERATION_OK_ACTION") ||
                    receivedIntent.getAction().equals("com.telrafen.android.pill.reminder.action.REMINDER_OPERATION_MISSED_ACTION")) {

                Log.i(logTag, "Received broadcast for action " + receivedIntent.getAction());

                // The take id defaults to 0 when the extra is absent. The same id, cast to int, is
                // also used as the notification id to cancel.
                long takeId = receivedIntent.getLongExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_TAKE_ID", 0);
                // The status text comes from the action, so an OK press stores "ok" and a missed
                // press stores "missed".
                String takeStatus = receivedIntent.getAction().equals("com.telrafen.android.pill.reminder.action.REMINDER_OPERATION_OK_ACTION") ?
                        "ok" : "missed";

                //Cancel the notification
                ReminderNotifier.cancelNotificationGroupAware(context, (int) takeId, 0);

                //Update the database
                PillDatabaseHelper pillDb = new PillDatabaseHelper(context);
                // The status is written before the refresh broadcast, so the refreshed screen
                // reads the new value.
                pillDb.updateTakeStatus(takeId, takeStatus);
                MainActivity.sendRefreshBroadcast(context);


            }
        }
    }
}
