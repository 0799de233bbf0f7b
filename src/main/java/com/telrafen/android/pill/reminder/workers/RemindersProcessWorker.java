package com.telrafen.android.pill.reminder.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import alarms.ReminderNotifier;

import database.PillDatabaseHelper;

//worker for processing the reminders and making the notifications
public class RemindersProcessWorker extends Worker {

  //worker context
  private final Context context;

  public RemindersProcessWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
    this.context = context;
  }

  @NonNull
  @Override
  public Result doWork() {

    //reload all the alarms and create all the reminder notifications
    PillDatabaseHelper pillDb = new PillDatabaseHelper(context);
    // This is the same call the alarm receiver makes, but with the last flag true. The run returns
    // Result.c() whatever happens inside it.
    ReminderNotifier.processCourseAlarms(context, pillDb, false, true);

    return Result.success();
  }
}
