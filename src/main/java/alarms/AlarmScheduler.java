/*
 * Works out which alarms the active courses need, stores them as alarm rows through
 * PillDatabaseHelper, and arms or cancels the matching AlarmManager broadcasts. scheduleFromNow
 * and scheduleAlarms run the full pass: collectAlarms fills three collections (event-keyed,
 * exact-time and future-start alarms), stored rows missing from them are canceled and deleted,
 * saveAlarm inserts or updates the rest, and syncAlarms rereads the table and arms each row
 * through rescheduleExactAlarm. handleAlarm re-arms one fired alarm, or reruns the full pass for a
 * future-start one. How an alarm is armed depends on the reminders_method preference and on
 * exact-alarm permission. A 15-minute periodic WorkManager job is enqueued after a sync that
 * rearmed at least one alarm and canceled after one that rearmed none.
 */
package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceManager;

import app.alarm.AlarmInfo;
import app.alarm.DayEventsTime;
import app.alarm.DoseScheduler;
import database.PillDatabaseHelper;
import enums.ViewType;
import app.util.AppUtils;

import com.telrafen.android.pill.reminder.activities.MainActivity;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.receivers.AlarmRemindersReceiver;
import com.telrafen.android.pill.reminder.workers.RemindersProcessWorker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

/**
 * Instance methods use the stored Context, while the static helpers take a Context argument and
 * need no instance.
 */
public class AlarmScheduler
{
    public AlarmScheduler(final Context context) {
        this.context = context;
    }
    
    /**
     * Below Android 12 (Build.VERSION_CODES.S) there is no exact-alarm permission to check, so the
     * result is true there; from S on it reports AlarmManager.canScheduleExactAlarms().
     */
    public static boolean canScheduleExact(final Context context) {
        boolean canScheduleExactAlarms = true;
        final AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            canScheduleExactAlarms = alarmManager.canScheduleExactAlarms();
        }
        return canScheduleExactAlarms;
    }
    
    /**
     * Uses the same unique work name as scheduleProcessJob, so it removes the job that method
     * enqueues.
     */
    public static void cancelProcessJob(final Context context) {
        WorkManager.getInstance(context).cancelUniqueWork("com.telrafen.android.pill.reminder.action.REMINDERS_PROCESS_JOB_NAME");
    }
    
    /**
     * The stored string is returned as is; rescheduleExactAlarm acts on exact_alarms,
     * less_exact_alarms, inexact_alarms and periodic_check, and neither arms nor cancels for any
     * other value.
     */
    public static String getReminderMethod(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("reminders_method", "exact_alarms");
    }
    
    /**
     * Tells whether a stored alarm is still among the alarms collectAlarms found: future-start
     * alarms match by epoch millis, any-time and day-schedule alarms by their subtype, which
     * saveAlarm fills with the event key, and exact alarms by the AppUtils.formatTime string of
     * their hour and minute. Unknown types give false, so callers that cancel unmatched alarms
     * cancel those too.
     */
    private boolean isAlarmScheduled(final AlarmInfo alarmInfo, final HashMap<String, String> notExactAlarms, final HashMap<String, String> exactAlarms, final ArrayList<Long> futureAlarms) {
        final String alarmType = alarmInfo.getAlarmType();
        switch (alarmType) {
            case "future_start_alarm": {
                return futureAlarms.contains(alarmInfo.getAlarmMillisTime());
            }
            case "any_time_alarm":
            case "day_schedule_alarm": {
                return notExactAlarms.containsKey(alarmInfo.getAlarmSubType());
            }
            case "exact_alarm": {
                return exactAlarms.containsKey(AppUtils.formatTime(alarmInfo.getAlarmHoursTime(), alarmInfo.getAlarmMinutesTime()));
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Moves the calendar one day ahead and loads that day's event times at
     * the current time of day, then zeroes the time fields. The calendar is changed in place, and
     * callers read it afterwards as the cutoff for collectAlarms.
     */
    private DayEventsTime nextDayAtMidnight(final Calendar calendar) {
        // Adding to DAY_OF_YEAR rolls over month and year ends, so 31 December becomes 1 January.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        final DayEventsTime dayEventsTime = new DayEventsTime(calendar.getTimeInMillis());
        dayEventsTime.load(this.context, null);
        dayEventsTime.recomputeEventTimes();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dayEventsTime;
    }
    
    /**
     * Arms the broadcast for one stored alarm at its next occurrence. A future-start alarm uses
     * its stored epoch time, and when that time has already passed the calendar stays at the
     * current moment, so the alarm is set for now. Other types use today's or tomorrow's date at
     * the stored hour and minute.
     */
    public static void rescheduleExactAlarm(final Context context, final AlarmInfo alarmInfo, final boolean processNow) {
        final Calendar instance = Calendar.getInstance();
        if (alarmInfo.getAlarmType().equals("future_start_alarm")) {
            if (alarmInfo.getAlarmMillisTime() > System.currentTimeMillis()) {
                instance.setTimeInMillis(alarmInfo.getAlarmMillisTime());
            }
        }
        else {
            final int currentHour = instance.get(Calendar.HOUR_OF_DAY);
            final int currentMinute = instance.get(Calendar.MINUTE);
            final int alarmHoursTime = alarmInfo.getAlarmHoursTime();
            final int alarmMinutesTime = alarmInfo.getAlarmMinutesTime();
            // Moves the alarm to tomorrow unless its time is still ahead today.
            int daysToAdd = 1;
            // Example at 14:30: alarms at 15:10 or 14:45 get daysToAdd 0 and fire today; alarms at
            // 13:00 or 14:20 keep 1 and move to tomorrow; an alarm at exactly 14:30 also keeps 1.
            if (currentHour <= alarmHoursTime) {
                if (currentHour == alarmHoursTime) {
                    if (currentMinute <= alarmMinutesTime) {
                        if (currentMinute == alarmMinutesTime) {
                            // When the alarm's minute is the current one, it is pushed to
                            // tomorrow, so with processNow set
                            // ReminderNotifier.processCourseAlarms runs at once instead.
                            if (processNow) {
                                ReminderNotifier.processCourseAlarms(context, new PillDatabaseHelper(context), false, false);
                            }
                        }
                        else {
                            daysToAdd = 0;
                        }
                    }
                }
                else {
                    daysToAdd = 0;
                }
            }
            instance.add(Calendar.DAY_OF_YEAR, daysToAdd);
            instance.set(Calendar.HOUR_OF_DAY, alarmInfo.getAlarmHoursTime());
            instance.set(Calendar.MINUTE, alarmInfo.getAlarmMinutesTime());
            // Seconds and milliseconds are zeroed so the trigger falls on the minute boundary.
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
        }
        final AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        final Intent intent = new Intent(context, AlarmRemindersReceiver.class);
        // The action carries the alarm id; PendingIntent matching compares actions but ignores
        // extras, so each alarm id gets its own PendingIntent despite the shared request code 0,
        // and cancelAlarm can find it by rebuilding the same intent.
        intent.setAction(Long.toString(alarmInfo.getAlarmId()));
        intent.putExtra("com.telrafen.android.pill.reminder.actionpills_schedule_alarm", "com.telrafen.android.pill.reminder.actionpills_schedule_alarm");
        final Intent activityIntent = new Intent(context, MainActivity.class);
        int flags;
        // FLAG_IMMUTABLE needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        else {
            flags = 0;
        }
        // AlarmManager keeps one alarm per PendingIntent, so arming with this one replaces any
        // alarm already set for the same id.
        final PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, flags);
        // This activity PendingIntent is used only as the show intent of AlarmClockInfo; the other
        // branches ignore it.
        final PendingIntent activity = PendingIntent.getActivity(context, 0, activityIntent, flags);
        Log.i(AlarmScheduler.logTag, "Rescheduling exact alarm " + alarmInfo + " to " + instance);
        final String reminderMethod = getReminderMethod(context);
        // exact_alarms uses setAlarmClock, which the system treats as a user-visible alarm clock;
        // on S and later without exact-alarm permission it falls back to setAndAllowWhileIdle,
        // which may fire late.
        if (reminderMethod.equals("exact_alarms")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(instance.getTimeInMillis(), activity), broadcast);
                }
                else {
                    Log.i(AlarmScheduler.logTag, "Can not reschedule exact alarm, rescheduling inexact " + alarmInfo + " to " + instance);
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), broadcast);
                }
            }
            else {
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(instance.getTimeInMillis(), activity), broadcast);
            }
        }
        else {
            // less_exact_alarms uses setExactAndAllowWhileIdle, which can fire in Doze, from API
            // 23, and plain setExact below it; on S and later it takes the same inexact fallback
            // when permission is missing.
            if (reminderMethod.equals("less_exact_alarms")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), broadcast);
                    }
                    else {
                        Log.i(AlarmScheduler.logTag, "Can not reschedule exact alarm, rescheduling inexact " + alarmInfo + " to " + instance);
                        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), broadcast);
                    }
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), broadcast);
                }
                else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), broadcast);
                }
            }
            else if (reminderMethod.equals("inexact_alarms")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), broadcast);
                }
                else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), broadcast);
                }
            }
            else if (reminderMethod.equals("periodic_check")) {
                alarmManager.cancel(broadcast);
            }
        }
    }
    
    /**
     * apply() writes to disk asynchronously but updates the in-memory preferences at once, so a
     * getReminderMethod call right after sees the new value.
     */
    public static void setReminderMethod(final Context context, final String method) {
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("reminders_method", method);
        edit.apply();
    }
    
    /**
     * Reports whether alarmInfo is still among the alarms the active courses need, counting
     * courses that start before tomorrow's midnight as started; the current clock time is not
     * compared.
     */
    private boolean shouldFireNow(final PillDatabaseHelper pillDatabaseHelper, final AlarmInfo alarmInfo) {
        final HashMap<String, String> notExactAlarms = new HashMap<String, String>();
        final HashMap<String, String> exactAlarms = new HashMap<String, String>();
        final ArrayList<Long> futureAlarms = new ArrayList<Long>();
        final Calendar instance = Calendar.getInstance();
        final DayEventsTime nextDayAtMidnight = this.nextDayAtMidnight(instance);
        // nextDayAtMidnight on the line above moved instance, so the cutoff passed here is
        // tomorrow's midnight, not now.
        this.collectAlarms(pillDatabaseHelper, nextDayAtMidnight, notExactAlarms, exactAlarms, futureAlarms, instance.getTimeInMillis());
        return this.isAlarmScheduled(alarmInfo, notExactAlarms, exactAlarms, futureAlarms);
    }
    
    /**
     * KEEP leaves an already enqueued job with this name untouched, so repeated syncs don't
     * restart its period; 15 minutes is the shortest period WorkManager allows for periodic work.
     */
    public static void scheduleProcessJob(final Context context) {
        final androidx.work.Constraints constraints = new androidx.work.Constraints.Builder().a();
        final PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(RemindersProcessWorker.class, 15L, TimeUnit.MINUTES).setConstraints(constraints).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("com.telrafen.android.pill.reminder.action.REMINDERS_PROCESS_JOB_NAME", androidx.work.ExistingPeriodicWorkPolicy.KEEP, workRequest);
    }
    
    /**
     * Compares today's date at the alarm's hour and minute with now, and equal counts as not in
     * the future; at 14:30, an alarm at 14:31 gives true, while 14:30 and 09:00 give false.
     */
    private boolean isInFuture(final AlarmInfo alarmInfo) {
        final Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, alarmInfo.getAlarmHoursTime());
        instance.set(Calendar.MINUTE, alarmInfo.getAlarmMinutesTime());
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        instance.getTimeInMillis();
        return instance.getTimeInMillis() > System.currentTimeMillis();
    }
    
    /**
     * Rebuilds the intent exactly as rescheduleExactAlarm does, so the lookup finds the
     * PendingIntent for this alarm id. The database row is deleted whether or not an armed alarm
     * was found.
     */
    public void cancelAlarm(final PillDatabaseHelper pillDatabaseHelper, final AlarmInfo alarmInfo) {
        final AlarmManager alarmManager = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
        final Intent intent = new Intent(this.context, AlarmRemindersReceiver.class);
        intent.setAction(Long.toString(alarmInfo.getAlarmId()));
        intent.putExtra("com.telrafen.android.pill.reminder.actionpills_schedule_alarm", "com.telrafen.android.pill.reminder.actionpills_schedule_alarm");
        int flags;
        // With FLAG_NO_CREATE the lookup returns null instead of
        // creating a PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
        }
        else {
            flags = PendingIntent.FLAG_NO_CREATE;
        }
        final PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, intent, flags);
        if (broadcast != null && alarmManager != null) {
            alarmManager.cancel(broadcast);
        }
        Log.i(AlarmScheduler.logTag, "Alarm canceled " + alarmInfo);
        pillDatabaseHelper.deleteAlarm(alarmInfo);
    }
    
    /**
     * Linear scan that returns the first alarm of the given type at that hour and minute, or null
     * when none matches; findAnyTimeAlarm and findFutureAlarm follow the same pattern.
     */
    public AlarmInfo findExactAlarm(final ArrayList<AlarmInfo> list, final String alarmType, final int hours, final int minutes) {
        for (final AlarmInfo alarmInfo : list) {
            if (alarmInfo.getAlarmType().equals(alarmType) && alarmInfo.getAlarmHoursTime() == hours && alarmInfo.getAlarmMinutesTime() == minutes) {
                return alarmInfo;
            }
        }
        return null;
    }
    
    /**
     * Matches on subtype, not time, so a day-schedule alarm whose event moved to a new time is
     * found and updated rather than inserted again.
     */
    public AlarmInfo findAnyTimeAlarm(final ArrayList<AlarmInfo> list, final String alarmType, final String subType) {
        for (final AlarmInfo alarmInfo : list) {
            if (alarmInfo.getAlarmType().equals(alarmType) && alarmInfo.getAlarmSubType().equals(subType)) {
                return alarmInfo;
            }
        }
        return null;
    }
    
    /**
     * Matches only on the epoch time, so each distinct future start moment is its own alarm.
     */
    public AlarmInfo findFutureAlarm(final ArrayList<AlarmInfo> list, final long millisTime) {
        for (final AlarmInfo alarmInfo : list) {
            if (alarmInfo.getAlarmType().equals("future_start_alarm") && alarmInfo.getAlarmMillisTime() == millisTime) {
                return alarmInfo;
            }
        }
        return null;
    }
    
    /**
     * Adds to the given collections the alarms the active courses need. A course counts as started
     * when its start time is at or before currentTime. Started courses add event keys to
     * notExactAlarms, each mapped to its event time, or add times to exactAlarms. Later courses
     * add their start date combined with each time to futureAlarms. Map keys merge duplicates
     * across courses, but futureAlarms can hold the same value twice.
     */
    public void collectAlarms(final PillDatabaseHelper pillDatabaseHelper, final DayEventsTime dayEventsTime, final HashMap<String, String> notExactAlarms, final HashMap<String, String> exactAlarms, final ArrayList<Long> futureAlarms, final long currentTime) {
        for (final CourseInfo courseInfo : pillDatabaseHelper.getCourses(null, ViewType.COURSES_ACTIVE, currentTime, false, true, true, -1L, -1L)) {
            // Courses with -1 takes per day get no alarms.
            if (courseInfo.getNumTakesPerDay() == -1L) {
                continue;
            }
            final DoseScheduler doseScheduler = DoseScheduler.parse(courseInfo.getTimeTake());
            if (!doseScheduler.getType().equals("exact")) {
                // The event keys and their times come from dayEventsTime, so the day it was loaded
                // for decides the times stored.
                for (final String eventKey : doseScheduler.getEventKeys(dayEventsTime, (int)courseInfo.getNumTakesPerDay())) {
                    if (courseInfo.getStartTime() <= currentTime) {
                        notExactAlarms.put(eventKey, dayEventsTime.findEvent(eventKey).getTime());
                    }
                    else {
                        futureAlarms.add(AppUtils.combineDateAndTime(courseInfo.getStartTime(), dayEventsTime.findEvent(eventKey).getTime()));
                    }
                }
            }
            else {
                for (final String time : doseScheduler.getExactTimes()) {
                    if (courseInfo.getStartTime() <= currentTime) {
                        // The value "1" is never read; exactAlarms serves as a set of times.
                        exactAlarms.put(time, "1");
                    }
                    else {
                        futureAlarms.add(AppUtils.combineDateAndTime(courseInfo.getStartTime(), time));
                    }
                }
            }
        }
        Log.i(AlarmScheduler.logTag, "Not exact alarms extracted: " + notExactAlarms);
        Log.i(AlarmScheduler.logTag, "Exact alarms extracted: " + exactAlarms);
        Log.i(AlarmScheduler.logTag, "Future alarms extracted: " + futureAlarms);
    }
    
    /**
     * Inserts or updates one needed alarm against the list read before this pass: future-start
     * alarms are matched by epoch time, exact alarms by hour and minute, and others by type and
     * subtype. A missing alarm is inserted, and a matched one is updated only when its hours,
     * minutes or epoch time differ, so an unchanged alarm causes no write.
     */
    public void saveAlarm(final PillDatabaseHelper pillDatabaseHelper, final ArrayList<AlarmInfo> list, final String alarmType, final String subType, final String time, long millisTime) {
        AlarmInfo existingAlarm;
        AlarmInfo newAlarm;
        if (alarmType.equals("future_start_alarm")) {
            existingAlarm = this.findFutureAlarm(list, millisTime);
            newAlarm = new AlarmInfo(-1L, alarmType, subType, -1, -1, millisTime);
        }
        else {
            // AppUtils.getTimeComponent returns the hour part of time when its flag is true and
            // the minute part when it is false.
            final int hours = AppUtils.getTimeComponent(time, true);
            final int minutes = AppUtils.getTimeComponent(time, false);
            AlarmInfo foundAlarm;
            if (alarmType.equals("exact_alarm")) {
                foundAlarm = this.findExactAlarm(list, alarmType, hours, minutes);
            }
            else {
                foundAlarm = this.findAnyTimeAlarm(list, alarmType, subType);
            }
            // Non-future alarms store -1 as epoch time, and future ones store -1 as hours and
            // minutes, so the comparison below only sees the fields each type uses.
            millisTime = -1L;
            newAlarm = new AlarmInfo(-1L, alarmType, subType, hours, minutes, millisTime);
            existingAlarm = foundAlarm;
        }
        if (existingAlarm == null) {
            pillDatabaseHelper.insertAlarm(newAlarm);
            Log.i(AlarmScheduler.logTag, "Alarm inserted " + newAlarm);
        }
        else if (existingAlarm.getAlarmHoursTime() != newAlarm.getAlarmHoursTime() || existingAlarm.getAlarmMinutesTime() != newAlarm.getAlarmMinutesTime() || existingAlarm.getAlarmMillisTime() != newAlarm.getAlarmMillisTime()) {
            pillDatabaseHelper.updateAlarm(existingAlarm.getAlarmId(), newAlarm);
            Log.i(AlarmScheduler.logTag, "Alarm updated " + newAlarm);
        }
    }
    
    /**
     * A future-start alarm reruns the full scheduleFromNow pass. Any other alarm is re-armed for
     * its next occurrence, with processNow false, only while the courses still need it, and
     * otherwise is left unarmed in the database.
     */
    public void handleAlarm(final PillDatabaseHelper pillDatabaseHelper, final AlarmInfo alarmInfo) {
        if (alarmInfo.getAlarmType().equals("future_start_alarm")) {
            new AlarmScheduler(this.context).scheduleFromNow(pillDatabaseHelper);
        }
        else if (this.shouldFireNow(pillDatabaseHelper, alarmInfo)) {
            rescheduleExactAlarm(this.context, alarmInfo, false);
        }
    }
    
    /**
     * Groups stored alarms by time key, epoch time for future-start and formatted hour and minute
     * otherwise. When two alarms share a key, only the first in getAllAlarms order is kept, and
     * the rest are logged and neither armed nor canceled; for example, an exact and a day-schedule
     * alarm both at 08:00 give one armed broadcast.
     */
    public void syncAlarms() {
        final PillDatabaseHelper pillDatabaseHelper = new PillDatabaseHelper(this.context);
        final ArrayList<AlarmInfo> allAlarms = pillDatabaseHelper.getAllAlarms();
        final HashMap<String, AlarmInfo> alarmsByTime = new HashMap<String, AlarmInfo>();
        for (final AlarmInfo alarmInfo : allAlarms) {
            String timeKey;
            if (alarmInfo.getAlarmType().equals("future_start_alarm")) {
                timeKey = Long.toString(alarmInfo.getAlarmMillisTime());
            }
            else {
                timeKey = AppUtils.formatTime(alarmInfo.getAlarmHoursTime(), alarmInfo.getAlarmMinutesTime());
            }
            if (alarmsByTime.containsKey(timeKey)) {
                Log.i(AlarmScheduler.logTag, "Alarm already set " + alarmInfo);
            }
            else {
                alarmsByTime.put(timeKey, alarmInfo);
            }
        }
        final HashMap<String, String> notExactAlarms = new HashMap<String, String>();
        final HashMap<String, String> exactAlarms = new HashMap<String, String>();
        final ArrayList<Long> futureAlarms = new ArrayList<Long>();
        final Calendar instance = Calendar.getInstance();
        // Arguments are evaluated left to right, so nextDayAtMidnight moves instance before
        // getTimeInMillis reads it, and the cutoff is tomorrow's midnight.
        this.collectAlarms(pillDatabaseHelper, this.nextDayAtMidnight(instance), notExactAlarms, exactAlarms, futureAlarms, instance.getTimeInMillis());
        final Iterator<Map.Entry<String, AlarmInfo>> iterator = alarmsByTime.entrySet().iterator();
        int scheduled = 0;
        while (iterator.hasNext()) {
            final Map.Entry<String, AlarmInfo> entry = iterator.next();
            // The isInFuture check keeps an alarm that no course needs any more armed until its
            // time today has passed; failing all three checks cancels it and deletes its row.
            if (entry.getValue().getAlarmType().equals("future_start_alarm") || this.isAlarmScheduled(entry.getValue(), notExactAlarms, exactAlarms, futureAlarms) || this.isInFuture(entry.getValue())) {
                rescheduleExactAlarm(this.context, entry.getValue(), true);
                scheduled = 1;
            }
            else {
                this.cancelAlarm(pillDatabaseHelper, entry.getValue());
            }
        }
        // The periodic job runs only after a pass that rearmed at least one alarm.
        if (scheduled == 0) {
            cancelProcessJob(this.context);
        }
        else {
            scheduleProcessJob(this.context);
        }
    }
    
    /**
     * Full pass: derives the needed alarms for dayEventsTime, with today's UTC midnight from
     * MaterialDatePicker.todayInUtcMilliseconds as the start cutoff. It then cancels and deletes
     * stored alarms that are no longer needed and saves the needed ones, and syncAlarms rereads
     * the table and arms them.
     */
    public void scheduleAlarms(final PillDatabaseHelper pillDatabaseHelper, final DayEventsTime dayEventsTime) {
        final long today = com.google.android.material.datepicker.MaterialDatePicker.todayInUtcMilliseconds();
        final ArrayList<AlarmInfo> allAlarms = pillDatabaseHelper.getAllAlarms();
        dayEventsTime.recomputeEventTimes();
        final HashMap<String, String> notExactAlarms = new HashMap<String, String>();
        final HashMap<String, String> exactAlarms = new HashMap<String, String>();
        final ArrayList<Long> futureAlarms = new ArrayList<Long>();
        this.collectAlarms(pillDatabaseHelper, dayEventsTime, notExactAlarms, exactAlarms, futureAlarms, today);
        for (final AlarmInfo alarmInfo : allAlarms) {
            if (!this.isAlarmScheduled(alarmInfo, notExactAlarms, exactAlarms, futureAlarms)) {
                this.cancelAlarm(pillDatabaseHelper, alarmInfo);
            }
        }
        for (final Map.Entry<String, String> entry : notExactAlarms.entrySet()) {
            final String key = entry.getKey();
            String alarmType;
            // Keys starting with "ANY_" become any-time alarms; every other event key becomes a
            // day-schedule alarm.
            if (key.indexOf("ANY_") == 0) {
                alarmType = "any_time_alarm";
            }
            else {
                alarmType = "day_schedule_alarm";
            }
            this.saveAlarm(pillDatabaseHelper, allAlarms, alarmType, key, entry.getValue(), -1L);
        }
        for (final Map.Entry<String, String> entry : exactAlarms.entrySet()) {
            // Exact alarms get an empty subtype and are matched by hour and minute.
            this.saveAlarm(pillDatabaseHelper, allAlarms, "exact_alarm", "", entry.getKey(), -1L);
        }
        final Iterator<Long> iterator = futureAlarms.iterator();
        while (iterator.hasNext()) {
            this.saveAlarm(pillDatabaseHelper, allAlarms, "future_start_alarm", "", "", iterator.next());
        }
        this.syncAlarms();
    }
    
    public void scheduleFromNow(final PillDatabaseHelper pillDatabaseHelper) {
        // DayEventsTime is built for the current time and loaded before scheduleAlarms recomputes
        // its event times.
        final DayEventsTime dayEventsTime = new DayEventsTime(System.currentTimeMillis());
        dayEventsTime.load(this.context, null);
        this.scheduleAlarms(pillDatabaseHelper, dayEventsTime);
    }
    
    /**
     * Tag for each Log.i call in this class.
     */
    public static final String logTag;
    private Context context;
    
    static {
        logTag = "d";
    }
}
