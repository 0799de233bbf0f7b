/*
 * Creates the take records and Android notifications for medicine reminders. processCourseAlarms
 * is the main path. It loads today's active courses, schedules each course's doses for the day and
 * picks the ones due since the last take. It hands those to scheduleTakeRecord, which inserts a
 * TakeInfo with status "unknown" and can go on to showReminderNotification and
 * showTakeNotification. Each take notification uses the take id as its notification id and joins a
 * group whose summary is posted with id 0. On Android O and later, createNotificationChannels must
 * create the matching channel before anything is posted. The progress channel also carries the
 * progress and autobackup notifications.
 */
package alarms;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import app.alarm.DayEventsTime;
import app.alarm.DosageResources;
import app.alarm.DoseScheduler;
import app.alarm.ScheduledDose;
import app.nativead.StringResIds;
import app.nativead.DrawableResIds;
import app.util.AppUtils;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.telrafen.android.pill.reminder.activities.MainActivity;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.TakeInfo;
import com.telrafen.android.pill.reminder.receivers.AlarmRemindersReceiver;
import com.telrafen.android.pill.reminder.receivers.ReminderOperationReceiver;
import database.PillDatabaseHelper;
import enums.ViewType;

import java.util.ArrayList;
import java.util.Collections;

public class ReminderNotifier {
    /**
     * The log tag is taken from the receiver's class name, so these log lines appear under that
     * name.
     */
    public static final String TAG = AlarmRemindersReceiver.class.getSimpleName();

    /**
     * The pattern is a delay of 0, then on, off, on, in milliseconds. It is set on the takes
     * channel from Android O, and on each take notification before O.
     */
    private static final long[] VIBRATION_PATTERN = new long[] {0, 300, 500, 300};

    /**
     * Builds an ongoing notification on the progress channel. The text appears only as the label
     * of the delete action, which fires deleteIntent. On Android O and later,
     * createNotificationChannels(context, false) must run first.
     */
    public static Notification buildProgressNotification(Context context, String title, String text,
                                                         PendingIntent deleteIntent,
                                                         int priority) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "com.telrafen.android.pill.reminder.action.NOTIFICATION_PROGRESS_CHANNEL_ID")
                .setContentTitle(title)
                .setTicker(title)
                .setSmallIcon(DrawableResIds.ic_notification)
                .setPriority(priority)
                .setOngoing(true)
                .addAction(android.R.drawable.ic_delete, text, deleteIntent);

        return builder.build();
    }

    /**
     * Creates the notification channel for take reminders ({@code true}) or for progress
     * notifications ({@code false}) on Android O and later.
     */
    public static void createNotificationChannels(Context context, boolean takesChannel) {
        // Channels exist only from Android O. On older versions nothing is created here, and
        // showTakeNotification sets vibration, sound and lights itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            String channelName, channelDesc;
            NotificationChannel nChannel;
            if (takesChannel) {
                channelName = context.getString(StringResIds.channel_takes_name);
                channelDesc = context.getString(StringResIds.channel_takes_description);

                // showTakeNotification posts to this same ID, so the two must stay equal.
                nChannel = new NotificationChannel("com.telrafen.android.pill.reminder.action.NOTIFICATION_CHANNEL_TAKES_ID",
                                channelName, NotificationManager.IMPORTANCE_HIGH);
                nChannel.setVibrationPattern(VIBRATION_PATTERN);

                AudioAttributes attributes = new AudioAttributes.Builder()
                                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                                    .build();
                nChannel.setSound(AppUtils.getRawResourceUri(context, "pill_notification"),
                        attributes);

                nChannel.enableLights(true);
                nChannel.setLightColor(Color.BLUE);

            } else {
                channelName = context.getString(StringResIds.channel_progress_name);
                channelDesc = context.getString(StringResIds.channel_progress_description);
                nChannel = new NotificationChannel("com.telrafen.android.pill.reminder.action.NOTIFICATION_PROGRESS_CHANNEL_ID",
                                channelName, NotificationManager.IMPORTANCE_LOW);

            }

            nChannel.setDescription(channelDesc);

            // Calling this again with an existing ID is allowed. Android then updates only the
            // name and description, so changed sound, vibration or light settings do not reach a
            // channel already created on a device.
            notificationManager.createNotificationChannel(nChannel);
        }
    }

    /**
     * Creates a take record for the course and optionally shows the reminder notification for it.
     * Without a scheduled dose the record is dated 65 minutes before the alarm time.
     */
    public static void scheduleTakeRecord(Context context, CourseInfo treatment,
                                          PillDatabaseHelper dbHelper, long alarmTime,
                                          ScheduledDose scheduledTake, boolean showNotification) {
        // The parsed scheduler is used only to format the dose text when a scheduled dose is
        // given.
        DoseScheduler scheduler = DoseScheduler.parse(treatment.getTimeTake());

        String takeName;
        if (scheduledTake == null) {
            takeName = treatment.getName() + " " + context.getString(StringResIds.take_without_schedule);
        } else {
            takeName = treatment.getName() + " " + scheduler.formatDoseText(context, scheduledTake);
        }

        long scheduledTime;
        if (scheduledTake == null) {
            // 60*60*1000 + 300000 = 3,900,000 ms, which is 65 minutes. An alarm at 09:00 gives a
            // record dated 07:55.
            scheduledTime = alarmTime - (60*60*1000+300000);
        } else {
            // Without a notification the record keeps the dose's own time. With one it is dated
            // alarmTime, and processCourseAlarms passes its current time there.
            if (!showNotification) {
                scheduledTime = scheduledTake.getMillis();
            } else {
                // use the alarm time
                scheduledTime = alarmTime;
            }
        }

        // create the take record in the database and store the id it was given
        TakeInfo newRecord = new TakeInfo(-1, treatment.getPersonId(), treatment.getMedType(), treatment.getId(), takeName,
                scheduledTime, treatment.getDoze(), "unknown");

        // The status "unknown" set on the record is the value processCourseAlarms compares getStatus
        // against to find a reminder that is still unanswered.
        long recordId = dbHelper.insertTake(newRecord);
        // Replaces the -1 the record was built with, so the notification id and the action intents
        // carry the database id.
        newRecord.setId(recordId);

        if (showNotification) {
            boolean isUnscheduled = scheduledTake == null;
            boolean isRepeat = false;
            showReminderNotification(context, dbHelper, treatment, newRecord, isUnscheduled, isRepeat);
        }

        // This broadcast is sent after every record, notified or not.
        MainActivity.sendRefreshBroadcast(context);
    }

    /**
     * The take id is the request code, and the action separates OK from missed. Each take
     * therefore gets two broadcasts that replace neither each other nor those of other takes,
     * which the extras alone would not ensure. FLAG_IMMUTABLE exists from API 23, so older
     * versions pass no flags.
     */
    private static PendingIntent createActionIntent(Context context, long takeId, boolean operationOk) {
        Intent intent = new Intent(context, ReminderOperationReceiver.class);
        if (operationOk) {
            intent.setAction("com.telrafen.android.pill.reminder.action.REMINDER_OPERATION_OK_ACTION");
        } else {
            intent.setAction("com.telrafen.android.pill.reminder.action.REMINDER_OPERATION_MISSED_ACTION");
        }
        intent.putExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_TAKE_ID", takeId);
        return PendingIntent.getBroadcast(context, (int) takeId, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        PendingIntent.FLAG_IMMUTABLE :
                        0);
    }

    /**
     * Orders doses by time, earliest first.
     */
    private static int compareByTime(final ScheduledDose first, final ScheduledDose second) {
        return Long.compare(first.getMillis(), second.getMillis());
    }

    /**
     * Creates take records for today's due doses of the active courses. Doses that need a notification
     * get one; if nothing new is due, an unanswered reminder is repeated 10 to 60 minutes after its time.
     */
    public static void processCourseAlarms(Context context, PillDatabaseHelper databaseHelper,
                                         boolean showNotification, boolean repeatNotification) {
        // Read once, so every record and time check in this pass uses the same instant.
        long curTime = System.currentTimeMillis();

        // Midnight UTC of the current date, used both in the course query and for each course's
        // take-day test.
        long todayMillis = MaterialDatePicker.todayInUtcMilliseconds();
        ArrayList<CourseInfo> todayCourses = databaseHelper.getCourses(null,
                                ViewType.COURSES_ACTIVE, todayMillis,
                                            true, true, true, -1, -1);

        // The day's event times are loaded and recomputed for curTime before any course is
        // scheduled against them.
        DayEventsTime dayEventsTime = new DayEventsTime(curTime);
        dayEventsTime.load(context, null);
        dayEventsTime.recomputeEventTimes();

        // The takes channel is created before the loop may post any reminder.
        createNotificationChannels(context, true);

        Log.i(TAG, "Processing courses from alarm at time " + curTime);

        for (CourseInfo treatment : todayCourses) {
            if (!treatment.isTakeDay(todayMillis)) continue;
            // A count of -1 is skipped before the cast to int below.
            if (treatment.getNumTakesPerDay() == -1L) continue;

            // 1 scheduled doses of this course for today, in time order
            DoseScheduler scheduler = DoseScheduler.parse(treatment.getTimeTake());
            ArrayList<ScheduledDose> toTakesSchedule = scheduler.schedule(dayEventsTime,
                            (int) treatment.getNumTakesPerDay(), curTime);
            // Sorting keeps the two lists built below, and so the inserted records, in order from
            // earliest to latest dose.
            Collections.sort(toTakesSchedule, (o1, o2) -> compareByTime(o1, o2));

            // 2 keep only doses after the last take and not later than now

            // final take for this treatment
            TakeInfo lastTake = databaseHelper.getLastTakeForCourse(treatment.getId());
            long lastEdited = treatment.getLastEditTime();

            // take times for this treatment that need a notification
            ArrayList<ScheduledDose> notificationTakes = new ArrayList<>();
            // take times for this treatment that do not need a notification
            ArrayList<ScheduledDose> manualTakes = new ArrayList<>();

            // With no earlier take this stays -1, so every dose up to now counts as due.
            long lastTakeMillis = -1;
            if (lastTake != null) { // time of the last take of this treatment
                lastTakeMillis = lastTake.getTakeTime();
            }

            // Example: doses at 08:00, 13:00 and 20:00, a last take at 08:00 and a current time of
            // 14:00 leave only 13:00 due. With showNotification false, that dose goes to
            // notificationTakes if the course was last edited at 12:00. It goes to manualTakes if
            // the course was edited at 15:00.
            for (ScheduledDose scheduledTake : toTakesSchedule) {
                // When notifying, the last edit time is ignored and every due dose gets a
                // notification.
                if (showNotification) {
                    if (scheduledTake.getMillis() > lastTakeMillis
                            && scheduledTake.getMillis() <= curTime) {
                        notificationTakes.add(scheduledTake);
                    }
                } else {
                    // doses after the last edit of the course are notified, earlier ones only recorded
                    if (scheduledTake.getMillis() > lastEdited) {
                        if (scheduledTake.getMillis() > lastTakeMillis
                                && scheduledTake.getMillis() <= curTime) {
                            notificationTakes.add(scheduledTake);
                        }
                    } else {
                        if (scheduledTake.getMillis() > lastTakeMillis
                                && scheduledTake.getMillis() <= curTime) {
                            manualTakes.add(scheduledTake);
                        }
                    }
                }
            }

            Log.i(TAG, "For course " + treatment + " left to alarm with notification " + notificationTakes
                    + ", left to alarm without notification" + manualTakes);

            // 3 create take records, with notification
            for (ScheduledDose scheduledTake : notificationTakes) {
                // curTime is passed as the alarm time, so each notified record is dated now, not
                // at its dose time. Two doses due in one pass both get records dated curTime.
                scheduleTakeRecord(context, treatment, databaseHelper, curTime, scheduledTake, true);
            }

            // A repeat needs both the caller's flag and the user setting.
            if (repeatNotification) {
                if (AppUtils.isRepeatNotifications(context)) {
                    // 4 repeat the reminder of the last take if it is still unanswered
                    if (notificationTakes.size() == 0 && lastTake != null) {
                        // Only a reminder that is still unanswered and dated after the course's
                        // last edit is repeated. lastTake was read before any record of this pass
                        // was created.
                        if (lastTake.getStatus().equals("unknown")
                                && lastTake.getTakeTime() > lastEdited) {
                            // Counts whole minutes since the take's time, truncated. A take at
                            // 09:00 gives 25 at 09:25, which repeats, and 65 at 10:05, which does
                            // not.
                            long diff = (curTime - lastTake.getTakeTime()) / (60*1000);
                            if (diff >= 10 && diff <= 60) {
                                // The old notification is removed, then posted again under the
                                // same id with the repeat text.
                                cancelNotification(context, (int) lastTake.getId());
                                boolean isUnscheduled = false;
                                boolean isRepeat = true;
                                showReminderNotification(context, databaseHelper, treatment, lastTake, isUnscheduled, isRepeat);
                            }
                        }
                    }
                }
            }

            // 5 create take records, without notification
            for (ScheduledDose scheduledTake: manualTakes) {
                // These records keep their own dose time and show no notification.
                scheduleTakeRecord(context, treatment, databaseHelper, curTime, scheduledTake, false);
            }
        }
    }



    /**
     * The id is the take id cast to int, as showTakeNotification posts it.
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(notificationId);
    }

    /**
     * Before Android N the given id is cancelled directly.
     */
    public static void cancelNotificationGroupAware(Context context, int notificationId, int summaryId) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StatusBarNotification[] statusBarNotifications = notificationManager.getActiveNotifications();
            // get the group of the notification that is being cancelled
            String notificationGroup = null;
            // Finds the group of the notification being cancelled. If that notification is not
            // active, the group stays null and the count below stays 0.
            for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                if (notificationId == statusBarNotification.getId()) {
                    notificationGroup = statusBarNotification.getGroupKey();
                    break;
                }
            }

            // count the notifications in that group
            int groupCount = 0;
            // The group summary shares the group key, so it is counted as well.
            for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                if (statusBarNotification.getGroupKey() != null && notificationGroup != null) {
                    if (statusBarNotification.getGroupKey().equals(notificationGroup)) {
                        groupCount += 1;
                    }
                }
            }

            // if there are two group members, cancel the group notification instead
            if (groupCount == 2) {
                // A count of 2 means the summary plus this one notification. The summary is
                // cancelled in its place and the method returns.
                notificationManager.cancel(summaryId);
                return;
            }
        }
        notificationManager.cancel(notificationId);
    }

    /**
     * The current time serves as both intent action and notification id. Each call therefore gives
     * a separate notification and a distinct PendingIntent.
     */
    public static void showAutobackupNotification(Context context) {
        long curTime = System.currentTimeMillis();

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("com.telrafen.android.pill.reminder.action.OPEN_FROM_AUTOBACKUP_NOTIFICATION", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction(String.valueOf(curTime));

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // Posted on the progress channel. From Android O the channel's low importance applies, and
        // priority 1 (high) matters only before O.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "com.telrafen.android.pill.reminder.action.NOTIFICATION_PROGRESS_CHANNEL_ID")
                .setSmallIcon(DrawableResIds.ic_notification)
                .setContentTitle(context.getString(StringResIds.autobackup_notification_title))
                .setContentText(context.getString(StringResIds.autobackup_notification_text))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(StringResIds.autobackup_notification_text)))
                .setPriority(1)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(context);
        notificationManager.notify((int) curTime, builder.build());
    }

    /**
     * Posts the reminder for one take, then the group summary on Android N and later. The take id
     * is also the content intent's action, which keeps different takes' content PendingIntents
     * apart even though all use request code 0.
     */
    private static void showTakeNotification(Context context,
                                            final int doseDrawableId,
                                            String contentTitle,
                                            String contentText,
                                            String contentInfo,
                                            CourseInfo treatment,
                                            long takeId) {
        // opens the main activity for this take when the notification is selected
        Intent contentIntent = new Intent(context, MainActivity.class);
        contentIntent.putExtra("com.telrafen.android.pill.reminder.action.OPEN_FROM_NOTIFICATION", true);
        contentIntent.putExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_COURSE", treatment);
        contentIntent.putExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_TITLE", contentTitle);
        contentIntent.putExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_TEXT", contentInfo);
        contentIntent.putExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_TAKE_ID", takeId);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contentIntent.setAction(String.valueOf(takeId));
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching earlier PendingIntent.
        // FLAG_IMMUTABLE needs API 23.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, contentIntent, flags);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), doseDrawableId);
        NotificationCompat.Builder groupNotificationBuilder =
                new NotificationCompat.Builder(context, "com.telrafen.android.pill.reminder.action.NOTIFICATION_CHANNEL_TAKES_ID")
                    .setSmallIcon(DrawableResIds.ic_notification)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                    .setPriority(2)
                    .setCategory("reminder")
                    .setContentIntent(pendingIntent)
                    .setGroup("com.telrafen.android.pill.reminder.action.GROUP_MED_NOTIFICATIONS")
                    // add "took" and "missed" action buttons
                    .addAction(DrawableResIds.ic_action_taken,
                            context.getString(StringResIds.action_taken),
                            createActionIntent(context, takeId, true))
                    .addAction(DrawableResIds.ic_action_missed,
                            context.getString(StringResIds.action_missed),
                            createActionIntent(context, takeId, false))
                    .setAutoCancel(true);

        // before Android O vibration, sound and lights are set on the notification instead of the channel
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            // vibrate 300 ms, pause 500 ms, vibrate 300 ms, if the preference allows it
            if (sharedPreferences.getBoolean("vibration_setting_pre_oreo", true)) {
                groupNotificationBuilder.setVibrate(VIBRATION_PATTERN);
            } else {
                // A pattern of a single 0 turns vibration off.
                groupNotificationBuilder.setVibrate(new long[]{0});
            }

            if (sharedPreferences.getBoolean("sound_setting_pre_oreo", true)) {
                groupNotificationBuilder.setSound(AppUtils.getRawResourceUri(context,
                        "pill_notification"));
            } else {
                // A null sound leaves the notification silent.
                groupNotificationBuilder.setSound(null);
            }

            // blue light, 500 ms on, 300 ms off
            groupNotificationBuilder.setLights(Color.BLUE,
                    500 /* onMs */, 300 /* offMs */);
        }

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(context);
        // the take id is used as notification id
        notificationManager.notify((int) takeId, groupNotificationBuilder.build());

        // on Android N and later a summary notification groups the take notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Bitmap groupLargeIcon = BitmapFactory.decodeResource(context.getResources(), DrawableResIds.ic_pills_multiple);

            Intent groupContentIntent = new Intent(context, MainActivity.class);
            groupContentIntent.putExtra("com.telrafen.android.pill.reminder.action.OPEN_FROM_NOTIFICATION", true);
            groupContentIntent.putExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_COURSE", (Parcelable) null);
            groupContentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The fixed action "0" gives the summary the same content intent each time, so
            // FLAG_UPDATE_CURRENT only refreshes it.
            groupContentIntent.setAction(String.valueOf(0));
            PendingIntent groupPendingIntent = PendingIntent
                    .getActivity(context, 0, groupContentIntent, flags);

            // Group alert behavior 2 is GROUP_ALERT_CHILDREN, so the summary stays silent and only
            // the take notifications alert. Priority 2 is the maximum.
            Notification groupSummaryNotification = new NotificationCompat.Builder
                    (context, "com.telrafen.android.pill.reminder.action.NOTIFICATION_CHANNEL_TAKES_ID")
                    .setSmallIcon(DrawableResIds.ic_notification)
                    .setLargeIcon(groupLargeIcon)
                    .setContentTitle(context.getString(StringResIds.channel_takes_description))
                    .setContentText(context.getString(StringResIds.channel_takes_description))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getString(StringResIds.channel_takes_description)))
                    .setPriority(2)
                    .setCategory("reminder")
                    .setGroup("com.telrafen.android.pill.reminder.action.GROUP_MED_NOTIFICATIONS")
                    .setContentIntent(groupPendingIntent)
                    .setGroupSummary(true)
                    .setGroupAlertBehavior(2)
                    .setAutoCancel(true)
                    .build();
            // The summary id 0 is fixed, so each new take reposts the same summary and adds no
            // second one.
            notificationManager.notify(0, groupSummaryNotification);
        }
    }

    /*
     * Shows the notification for a single take of a course. The notifications are grouped
     * and have "took" and "missed" actions.
     */
    public static void showReminderNotification(Context context,
                                                PillDatabaseHelper databaseHelper,
                                                CourseInfo treatment, TakeInfo record,
                                                boolean isUnscheduled, boolean isRepeat) {
        // The course's medicine type chooses the icon used as the large icon.
        DosageResources dr = new DosageResources(treatment.getMedType(), context);

        String namePrefixText;
        String personName = databaseHelper.getPersonNameById(context, treatment.getPersonId());
        // The person's name prefixes the title unless it equals the default person name.
        if (personName.equals(context.getString(StringResIds.person_default_name))) {
            namePrefixText = record.getName();
        } else {
            namePrefixText = personName + ": " + record.getName();
        }

        // The body is the record name, a comma and the course's dose. It fills the reminder and
        // repeat strings and is also passed as contentInfo for the opened activity.
        String bodyText = record.getName() + ", " + treatment.getDoze();

        String contentText;
        // isUnscheduled is checked first, so it wins when both flags are set.
        if (isUnscheduled) {
            // This string takes no argument, so for unscheduled takes the dose reaches only the
            // intent extra.
            contentText = context.getString(StringResIds.notification_time_to_take);
        } else if (isRepeat) {
            contentText = context.getString(StringResIds.notification_repeat_reminder, bodyText);
        } else {
            contentText = context.getString(StringResIds.notification_reminder, bodyText);
        }

        // The record's database id becomes the notification id and the target of both action
        // buttons.
        ReminderNotifier.showTakeNotification(context, dr.getIconId(), namePrefixText, contentText,
                bodyText, treatment, record.getId());
    }

}
