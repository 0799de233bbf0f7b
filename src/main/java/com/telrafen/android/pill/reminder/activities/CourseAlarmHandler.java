/*
 * Runs on the looper it is given and ignores the message contents. On any message it schedules the
 * held course's take records starting from the current time. It then saves introduction mode as
 * off.
 */
package com.telrafen.android.pill.reminder.activities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import database.PillDatabaseHelper;

import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.GeneralInfo;

import app.util.AppUtils;

import alarms.ReminderNotifier;

class CourseAlarmHandler extends Handler {

    final MainActivity activity;
    final Context context;
    final GeneralInfo info;

    CourseAlarmHandler(MainActivity activity, Looper looper, Context context, GeneralInfo info) {
        super(looper);
        this.activity = activity;
        this.context = context;
        this.info = info;
    }

    @Override
    public void handleMessage(Message msg) {
        // Schedule the course's take starting from now
        PillDatabaseHelper db = new PillDatabaseHelper(context);
        long now = System.currentTimeMillis();
        // onCourseInfoConfirmed builds this handler only after an instanceof CourseInfo check. Any
        // other GeneralInfo would throw ClassCastException at this cast.
        ReminderNotifier.scheduleTakeRecord(context, (CourseInfo) info, db, now,
                null, true);
        AppUtils.saveIntroductionMode(context, false);
    }

}
