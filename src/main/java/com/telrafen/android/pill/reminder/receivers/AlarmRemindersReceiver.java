/*
 * Handles alarm broadcasts that carry the schedule-alarm extra. It looks up the alarm whose id
 * arrives as the intent action and passes it to the scheduler, then reprocesses the course alarms
 * to refresh the reminder notifications.
 */
package com.telrafen.android.pill.reminder.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.alarm.AlarmInfo;

import alarms.AlarmScheduler;
import alarms.ReminderNotifier;

import database.PillDatabaseHelper;

//This is the broadcast receiver for alarms
public class AlarmRemindersReceiver extends BroadcastReceiver {

    public static final String logTag = AlarmRemindersReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without this extra are ignored.
        if (intent != null && intent.hasExtra("com.telrafen.android.pill.reminder.actionpills_schedule_alarm")) {
            PillDatabaseHelper pillDb = new PillDatabaseHelper(context);
            AlarmInfo alarm = null;
            if (intent.getAction() != null) {
                // The action string is used as the alarm id, not as an action name.
                alarm = pillDb.getAlarmById(intent.getAction());
                AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                alarmScheduler.handleAlarm(pillDb, alarm);
            }

            // When the intent has no action, alarm is still null here and the log shows null.
            Log.i(logTag, "Received alarm broadcast for alarm " + alarm);
            // This runs whether or not an alarm was looked up.
            ReminderNotifier.processCourseAlarms(context, pillDb, false, false);
        }
    }
}
