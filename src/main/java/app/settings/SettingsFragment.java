/*
 * Builds the settings screen from an XML preference resource and attaches a handler to each row.
 * Click handlers start sign-in, cloud upload or download, spreadsheet export, sharing and system
 * settings screens. Change listeners check the new value and return false to reject it, usually
 * after showing a dialog. Accepted reminder-time and interval changes rebuild a DayEventsTime from
 * stored preferences plus the pending value, then reschedule alarms. A SharedPreferences listener
 * and four local broadcast receivers, registered in onCreatePreferences and unregistered in
 * onDestroy, keep summaries and row values in step with the store and with background results.
 */
package app.settings;

import app.quasatra.ui.ImagePickerHelper;
import app.alarm.DayEventsTime;
import app.drivebackup.DriveBackupManager;
import app.nativead.CloudTransferType;
import app.nativead.DrawableResIds;
import app.nativead.StringResIds;
import app.nativead.XmlResIds;
import app.util.AppUtils;
import alarms.AlarmScheduler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import database.PillDatabaseHelper;
import dialog.AlertDialogBuilder;
import receivers.BackupDateReceiver;
import receivers.DriveOperationReceiver;
import receivers.DriveProgressReceiver;
import receivers.XlsExportReceiver;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;

import androidx.preference.DropDownPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.telrafen.android.pill.reminder.DatePreference;
import com.telrafen.android.pill.reminder.activities.PreferencesActivity;
import com.telrafen.android.pill.reminder.activities.PurchaseActivity;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Default shared preferences, assigned in onCreatePreferences. Change handlers and summary
     * updaters read it, so they rely on that method having run first.
     */
    private SharedPreferences preferences;
    /**
     * Kept in a field so that onDestroy can unregister the same listener instance that was
     * registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private BackupDateReceiver lastBackupReceiver;
    private XlsExportReceiver xlsExportReceiver;
    private DriveOperationReceiver driveOperationReceiver;
    private DriveProgressReceiver driveProgressReceiver;
    /**
     * Set each time a DatePreference dialog opens and read back in onTimePicked. It only holds the
     * most recently shown picker.
     */
    private MaterialTimePicker timePicker;

    /**
     * Chooses a summary provider by type. DatePreference is tested first, and the else-if chain
     * applies at most one provider to a row.
     */
    private void resetSummary(Preference p){
        if(p instanceof DatePreference){
           p.setSummaryProvider(DatePreference.DatePreferenceSummaryProvider.getInstance());
       }
       else if(p instanceof EditTextPreference){
           p.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
       }
    }

    /**
     * Walks the preference tree depth-first. Groups recurse into their children and only leaf rows
     * get a provider, so nested categories and screens are covered.
     */
    private void initSummaries(Preference p){
        if (p instanceof PreferenceGroup) {
            PreferenceGroup pGroup = (PreferenceGroup)p;
            for (int i = 0; i < pGroup.getPreferenceCount(); ++i) {
                initSummaries(pGroup.getPreference(i));
            }
        } else {
            resetSummary(p);
        }
    }

    private boolean onSignInClick(Preference preference) {

        // Request code 3 identifies this sign-in when the result returns. The result is delivered
        // to the host activity, not to this fragment.
        DriveBackupManager.startSignInForResult(requireActivity(), 3, true);
        return true;

    }

    /**
     * Applies an accepted theme. It recreates the activity, tells other local listeners to
     * recreate, and on API 23+ sets the status bar icon style: "dark" clears the flags to get
     * light icons, and any other value requests dark icons.
     */
    private void onThemeChanged(Object newValue) {
        requireActivity().recreate();
        Intent intent = new Intent();
        intent.setAction("com.telrafen.android.pill.reminder.action.THEME_CHANGED_RECREATE");
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = requireActivity().getWindow().getDecorView();
            Boolean darkTheme = newValue.equals("dark");
            if(darkTheme){
                decorView.setSystemUiVisibility(0);
            }else{
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

    }

    /**
     * Runs when the premium dialog is dismissed. The activity is recreated even though the dark
     * value was rejected and never saved.
     */
    private void onThemeChangedDarkNotAllowed() {

        requireActivity().recreate();

    }

    /**
     * Change listener for the theme dropdown. Users who still see ads cannot pick "dark": the
     * dialog is shown and false keeps the old value. Every other value, and every value for users
     * without ads, is applied and accepted.
     */
    private boolean onThemeChanged(Preference preference, Object newValue) {
        if (AppUtils.shouldShowAds(requireContext())) {
            if (newValue.equals("dark")) {
                new AlertDialogBuilder(requireContext())
                        .setTitle(getString(StringResIds.premiumFeatureTitle))
                        .setMessage(getString(StringResIds.darkThemePremiumMessage))
                        .setPositiveButton(android.R.string.ok,(dialog, which) -> onThemeChangedDarkNotAllowed())
                        .setIcon(DrawableResIds.dialogIcon)
                        .show();
                return false;
            }
        }
        onThemeChanged(newValue);
        return true;
    }

    private  void setNumericInputType(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void onDaysInvalid() {
    }

    private void onDaysOutOfRange() {
    }

    /**
     * Validates the days-before-event value in two stages. The length check (1 to 3 characters)
     * runs before parsing, which keeps parseLong within range, and the range check then allows 1
     * to 90. Worked cases: "45" is accepted; "120" passes the length check but 120 > 90, so the
     * out-of-range dialog appears; "1000" fails the length check and the invalid dialog appears.
     */
    private boolean onDaysBeforeEventChanged(Preference preference, Object newValue) {
        String newIntervalDaysString = newValue.toString().trim();

        if (!newIntervalDaysString.isEmpty() && newIntervalDaysString.length() <= 3) {
            long newIntervalDays = Long.parseLong(newIntervalDaysString);
            if (newIntervalDays != 0 && newIntervalDays <= 90) {
                // The new value is not stored yet while the change listener runs, so it is applied
                // to a freshly loaded DayEventsTime, and that object is passed to the scheduler
                // instead of being re-read from preferences.
                DayEventsTime dayEvents = new DayEventsTime(System.currentTimeMillis());
                dayEvents.load(requireContext(), preferences);
                dayEvents.setIntervalBeforeRemind(newIntervalDaysString);
                // Recomputes the derived intervals after setting the new value, so the scheduler
                // sees consistent data.
                dayEvents.refreshIntervals();
                new AlarmScheduler(requireContext())
                        .scheduleAlarms(new PillDatabaseHelper(requireContext()), dayEvents);
                return true;
            } else {
                new AlertDialogBuilder(requireContext())
                        .setTitle(getString(StringResIds.invalidValueTitle))
                        .setMessage(getString(StringResIds.daysOutOfRangeMessage))
                        .setPositiveButton(android.R.string.ok,(dialog, which) -> onDaysOutOfRange())
                        .setIcon(DrawableResIds.dialogIcon)
                        .show();
                return false;
            }
        } else {
            new AlertDialogBuilder(requireContext())
                    .setTitle(getString(StringResIds.invalidValueTitle))
                    .setMessage(getString(StringResIds.daysInvalidMessage))
                    .setPositiveButton(android.R.string.ok,(dialog, which) -> onDaysInvalid())
                    .setIcon(DrawableResIds.dialogIcon)
                    .show();
            return false;
        }
    }

    /**
     * Applies the 12h/24h format from the pending value before it is saved, and always accepts it.
     */
    private boolean on12h24hChanged(Preference preference, Object newValue) {
        DayEventsTime.applyTimeFormat(requireContext(), newValue.toString());
        return true;
    }

    private boolean onFeedbackClick(Preference preference) {
        AppUtils.sendFeedbackEmail(requireContext());
        return true;
    }

    private boolean onBatteryOptimizationClick(Preference preference) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri url = Uri.parse("https://dontkillmyapp.com/");
        intent.setData(url);
        startActivity(intent);
        return true;
    }

    private boolean onGoogleLogoutClick(Preference preference) {

        DriveBackupManager.requestSignIn(requireActivity());
        return true;

    }

    private void onSignInRequiredUploadDismiss() {
    }

    private boolean onCloudUploadClick(Preference preference) {
        // The cast assumes this fragment is hosted by PreferencesActivity. Any other host throws
        // ClassCastException here.
        PreferencesActivity activity = (PreferencesActivity) requireActivity();
        GoogleSignInAccount account = DriveBackupManager.getSignedInAccount(requireContext());
        // With no signed-in account, only a dialog is shown. The method returns true in both
        // branches.
        if (account == null) {
            new AlertDialogBuilder(requireContext())
                    .setTitle(getString(StringResIds.signInRequiredTitle))
                    .setMessage(getString(StringResIds.notSignedIn))
                    .setPositiveButton(android.R.string.ok,(dialog, which) -> onSignInRequiredUploadDismiss())
                    .setIcon(DrawableResIds.dialogIcon)
                    .show();
        } else {
            activity.startDriveJob(CloudTransferType.CLOUD_UPLOAD);
        }
        return true;
    }

    private boolean onRateAppClick(Preference preference) {
        AppUtils.requestReview(requireActivity());
        return true;
    }

    private void openExactAlarmSettings() {
        // Request code 4 marks this settings screen. The host activity, not this fragment,
        // receives the result.
        requireActivity().startActivityForResult(AppUtils.createExactAlarmSettingsIntent(), 4);
    }

    /**
     * Only the two exact-alarm methods need the exact-alarm permission. The value is always
     * accepted, and when the permission is missing a dialog that cannot be dismissed by tapping
     * outside leads the user to the system settings.
     */
    private boolean onRemindersMethodChanged(Preference preference, Object newValue) {
        if (newValue.equals("exact_alarms") ||
                newValue.equals("less_exact_alarms")) {
            if (!AlarmScheduler.canScheduleExact(requireContext())) {
                new AlertDialogBuilder(requireContext()).setTitle(getString(StringResIds.exactAlarmPermissionTitle))
                        .setMessage(getString(StringResIds.exactAlarmPermissionMessage))
                        .setPositiveButton(android.R.string.ok,(dialog, which) -> openExactAlarmSettings())
                        .setIcon(DrawableResIds.alarmDialogIcon)
                        .setCancelable(false)
                        .show();
            }
        }
        return true;
    }

    private boolean onShareAppClick(Preference preference) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, requireContext().getString(StringResIds.appName));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, requireContext().getString(StringResIds.appName));
        // The share text is built from a format string whose arguments are the app name and its
        // store listing link. Title and subject both carry the app name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, requireContext().getString(StringResIds.shareAppText,
                requireContext().getString(StringResIds.appName),
                "https://play.google.com/store/apps/details?id=com.telrafen.android.pill.reminder"));

        startActivity(Intent.createChooser(shareIntent, requireContext().getString(StringResIds.shareChooserTitle)));
        return true;
    }

    /**
     * From API 29 (Q) the export starts without a storage permission. Older versions need write
     * and then read permission; each check that fails requests that one permission (request codes
     * 55 and 56) and returns false, so the export starts only on a later click once both
     * permissions are granted.
     */
    private boolean onExportDirAllowed() {
        PreferencesActivity activity = (PreferencesActivity) requireActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.startExportJob();
        } else {
            if (!ImagePickerHelper.hasWriteStoragePermission(activity)) {
                ImagePickerHelper.requestWriteStoragePermission(activity,
                        PreferencesActivity.TAG,
                        55);
                return false;
            }
            if (!ImagePickerHelper.hasReadStoragePermission(activity)) {
                ImagePickerHelper.requestReadStoragePermission(activity,
                        PreferencesActivity.TAG,
                        56);
                return false;
            }
            activity.startExportJob();
        }
        return true;
    }

    private void onDarkThemeExportDisallowed() {
    }

    /**
     * Users who still see ads get the premium dialog and the export does not start. Everyone else
     * goes on to the permission checks.
     */
    private boolean onExportToXlsClick(Preference preference) {
        if (AppUtils.shouldShowAds(requireContext())) {
            new AlertDialogBuilder(requireContext())
                    .setTitle(getString(StringResIds.premiumFeatureTitle))
                    .setMessage(getString(StringResIds.exportPremiumMessage))
                    .setPositiveButton(android.R.string.ok,(dialog, which) -> onDarkThemeExportDisallowed())
                    .setIcon(DrawableResIds.dialogIcon)
                    .show();
            return false;
        } else {
            return onExportDirAllowed();
        }

    }

    /**
     * Runs after any stored preference changes. It refreshes the summaries that depend on stored
     * state and then copies the stored value of certain keys back into their rows, so a row shows
     * a value written to the store by other code.
     */
    private void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (!AppUtils.shouldShowAds(requireActivity())) {
            // Once ads are off, the purchase row is disabled and labelled as purchased.
            updateAdsOffSummary();
        }
        updateGoogleAccountSummary();
        updateAutoBackupSummary();
        ListPreference pref;
        if (key.equals("reminders_method")) {
            // The reminder method row is a dropdown. Setting its value from the store and then
            // rescheduling from the current time makes alarms follow the method in effect.
            pref = (DropDownPreference) findPreference(key);
            if (pref != null) {
                pref.setValue(preferences.getString(key, ""));
                new AlarmScheduler(requireContext()).scheduleFromNow(new PillDatabaseHelper(requireContext()));
            }
        } else if(DayEventsTime.isEventKey(key)) {
            DatePreference datePref = findPreference(key);
            if (datePref != null) {
                datePref.setText(preferences.getString(key, ""));
            }
        } else if (key.equals("time_before_event_to_remind")) {

            EditTextPreference editPref = findPreference(key);
            if (editPref != null) {
                editPref.setText(preferences.getString(key, ""));
            }
        }
    }

    private void onSignInRequiredDownloadDismiss() {
    }

    private boolean onCloudDownloadClick(Preference preference) {
        PreferencesActivity activity = (PreferencesActivity) requireActivity();
        GoogleSignInAccount account = DriveBackupManager.getSignedInAccount(requireContext());
        if (account == null) {
            new AlertDialogBuilder(requireContext())
                    .setTitle(getString(StringResIds.signInRequiredTitle))
                    .setMessage(getString(StringResIds.notSignedIn))
                    .setPositiveButton(android.R.string.ok,(dialog, which) -> onSignInRequiredDownloadDismiss())
                    .setIcon(DrawableResIds.dialogIcon)
                    .show();
        } else {

            activity.startDriveJob(CloudTransferType.CLOUD_DOWNLOAD);

        }
        return true;
    }

    private void onAutoBackupDarkDismiss() {
    }

    private void onAutoBackupNoAccountDismiss() {
    }

    /**
     * Only switching auto backup on is checked; switching it off is always accepted. The sign-in
     * check comes first, so a user who is neither signed in nor premium sees only the sign-in
     * dialog.
     */
    private boolean onAutoBackupChanged(Preference preference, Object newValue) {
        GoogleSignInAccount account = DriveBackupManager.getSignedInAccount(requireContext());
        if (account == null && newValue.toString().equals("true")) {
            new AlertDialogBuilder(requireContext())
                    .setTitle(getString(StringResIds.signInRequiredTitle))
                    .setMessage(getString(StringResIds.notSignedIn))
                    .setPositiveButton(android.R.string.ok,(dialog, which) -> onAutoBackupNoAccountDismiss())
                    .setIcon(DrawableResIds.dialogIcon)
                    .show();
            return false;
        } else if (AppUtils.shouldShowAds(requireContext()) && newValue.toString().equals("true")) {
            new AlertDialogBuilder(requireContext())
                    .setTitle(getString(StringResIds.premiumFeatureTitle))
                    .setMessage(getString(StringResIds.autoBackupPremiumMessage))
                    .setPositiveButton(android.R.string.ok,(dialog, which) -> onAutoBackupDarkDismiss())
                    .setIcon(DrawableResIds.dialogIcon)
                    .show();
            return false;
        } else {
            return true;
        }

    }

    private boolean onAdsOffPurchaseClick(Preference preference) {
        startActivity(new Intent(requireActivity(), PurchaseActivity.class));
        return true;
    }

    /**
     * Below API 26 nothing happens, and onCreatePreferences hides this row on those versions. From
     * API 26 it opens the system settings page for this app's notification channel.
     */
    private boolean onNotificationSettingsClick(Preference preference) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.telrafen.android.pill.reminder.action.NOTIFICATION_CHANNEL_TAKES_ID");
            startActivity(intent);
        }
        return true;
    }

    /**
     * Positive-button handler of the time picker. The picked hour and minute are formatted first
     * in raw form and then in display form, and the value is saved only when the change listener
     * (onReminderTimeChanged) accepts it. For example, if 7:05 is picked and validation fails, the
     * row keeps its old text.
     */
    private void onTimePicked(Preference preference, View view) {
        String timeRawValue = AppUtils.formatTime(this.timePicker.getHour(),
                this.timePicker.getMinute());
        String timeDisplayValue = AppUtils.formatTimeForDisplay(requireContext(), timeRawValue);
        if (preference.callChangeListener(timeDisplayValue)) {
            DatePreference p = (DatePreference) preference;
            p.setText(timeDisplayValue);
        }

    }

    private void onReminderTimeErrorDismiss() {
    }

    /**
     * Validates one reminder time against the others. The display-form value is converted to
     * storage form, placed under its key in a freshly loaded DayEventsTime, the intervals are
     * recomputed, and validate returns either null or an error message.
     */
    private boolean onReminderTimeChanged(String key, Preference preference, Object newValue) {
        DayEventsTime dayEvents = new DayEventsTime(System.currentTimeMillis());
        dayEvents.load(requireContext(), preferences);
        String reminderTime = AppUtils.formatTimeForStorage(requireContext(), newValue.toString());
        dayEvents.updateEvent(key, reminderTime);

        dayEvents.refreshIntervals();
        String timesValidationError = dayEvents.validate(requireContext());
        // A non-null result is shown to the user and the change is rejected. Otherwise alarms are
        // rescheduled from the in-memory events, because the new time is not yet stored.
        if (timesValidationError != null) {
            new AlertDialogBuilder(requireContext())
                    .setTitle(getString(StringResIds.invalidValueTitle))
                    .setMessage(timesValidationError)
                    .setPositiveButton(android.R.string.ok,(dialog, which) -> onReminderTimeErrorDismiss())
                    .setIcon(DrawableResIds.dialogIcon)
                    .show();

            return false;
        } else {
            new AlarmScheduler(requireContext())
                    .scheduleAlarms(new PillDatabaseHelper(requireContext()), dayEvents);
            return true;
        }
    }

    /**
     * Disables the purchase row so it can no longer be clicked, and shows the purchased summary.
     */
    private void updateAdsOffSummary() {
        Preference adsOffPref = findPreference("ads_off_purchase");
        adsOffPref.setEnabled(false);
        adsOffPref.setSummary(getString(StringResIds.adsOffPurchasedSummary));

    }

    private void updateAutoBackupSummary() {
        Preference autoBackup = findPreference("auto_backup");
        // Reads the stored flag, with false when it is absent. Called from the change listener
        // after the store has been updated, so it reflects the new state.
        Boolean autoBackupOn = preferences.getBoolean("auto_backup", false);

        if (autoBackupOn) {
            autoBackup.setSummary(getString(StringResIds.autoBackupOnSummary));
        } else {
            autoBackup.setSummary(getString(StringResIds.autoBackupOffSummary));
        }
    }

    private void updateGoogleAccountSummary() {
        Preference googleAccount = findPreference("google_account");
        // Shows the signed-in account's email, or the not-signed-in text when no account is
        // present.
        GoogleSignInAccount account = DriveBackupManager.getSignedInAccount(requireActivity());
        if (account != null) {
            googleAccount.setSummary(account.getEmail());
        } else {
            googleAccount.setSummary(getString(StringResIds.notSignedIn));
        }

    }

    @Override
    public void onDestroy() {
        // Mirrors the registrations made in onCreatePreferences: the preference listener and all
        // four receivers are removed here before the fragment is destroyed.
        if (this.preferenceListener != null) {
            PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
        }
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(lastBackupReceiver);
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(xlsExportReceiver);
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(driveOperationReceiver);
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(driveProgressReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates the preference tree, then sets summary providers on every leaf before any
        // listeners are attached.
        setPreferencesFromResource(XmlResIds.root_preferences, rootKey);
        initSummaries(getPreferenceScreen());
        // Each findPreference result is used directly, so every key used here must exist in the
        // XML resource or a NullPointerException follows.
        findPreference("google_account").setOnPreferenceClickListener((preference) -> onSignInClick(preference));
        findPreference("cloud_upload").setOnPreferenceClickListener(preference -> onCloudUploadClick(preference));

        findPreference("cloud_download").setOnPreferenceClickListener(preference -> onCloudDownloadClick(preference));
        findPreference("auto_backup").setOnPreferenceChangeListener((preference, newValue) -> onAutoBackupChanged(preference, newValue));
        findPreference("ads_off_purchase").setOnPreferenceClickListener(preference -> onAdsOffPurchaseClick(preference));
        if (!AppUtils.shouldShowAds(requireActivity())) {
            updateAdsOffSummary();
        }
        Preference notificationSettingsPref = findPreference("notification_settings");
        Preference soundSettingPref = findPreference("sound_setting_pre_oreo");
        Preference vibrationSettingPref = findPreference("vibration_setting_pre_oreo");
        // Below API 26 separate sound and vibration rows are shown. From API 26 one row opens the
        // system channel settings instead, so exactly one of the two setups is visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationSettingsPref.setVisible(false);
            soundSettingPref.setVisible(true);
            vibrationSettingPref.setVisible(true);
        } else {
            notificationSettingsPref.setVisible(true);
            soundSettingPref.setVisible(false);
            vibrationSettingPref.setVisible(false);
        }
        notificationSettingsPref.setOnPreferenceClickListener(preference -> onNotificationSettingsClick(preference));

        DropDownPreference appTheme = findPreference("selected_theme");
        appTheme.setOnPreferenceChangeListener((preference1, newValue) -> onThemeChanged(preference1, newValue));

        EditTextPreference timeBeforeEventToRemind = findPreference("time_before_event_to_remind");
        // Limits the dialog's text field to the number input class, which helps the numeric parse
        // in onDaysBeforeEventChanged.
        timeBeforeEventToRemind.setOnBindEditTextListener(editText -> setNumericInputType(editText));
        timeBeforeEventToRemind.setOnPreferenceChangeListener((preference, newValue) -> onDaysBeforeEventChanged(preference, newValue));

        // Each of the five reminder-time rows gets the same validation and rescheduling listener,
        // keyed by its own preference key.
        bindReminderTime("wake_up_time");
        bindReminderTime("breakfast_time");
        bindReminderTime("dinner_time");
        bindReminderTime("supper_time");
        bindReminderTime("bed_time");

        DropDownPreference time12hFormat = findPreference("time_12h_24h_format");
        time12hFormat.setOnPreferenceChangeListener((preference, newValue) -> on12h24hChanged(preference, newValue));

        findPreference("feedback_preference").setOnPreferenceClickListener(preference -> onFeedbackClick(preference));

        findPreference("switch_off_battery_optimizations").setOnPreferenceClickListener(preference -> onBatteryOptimizationClick(preference));

        findPreference("google_account_logout").setOnPreferenceClickListener(preference -> onGoogleLogoutClick(preference));

        findPreference("rate_app_preference").setOnPreferenceClickListener(preference -> onRateAppClick(preference));

        DropDownPreference remindersMethod = findPreference("reminders_method");
        remindersMethod.setOnPreferenceChangeListener((preference, newValue) -> onRemindersMethodChanged(preference, newValue));

        findPreference("share_app_preference").setOnPreferenceClickListener(preference -> onShareAppClick(preference));

        Preference exportToXlsPref = findPreference("export_to_xls");
        exportToXlsPref.setOnPreferenceClickListener(preference -> onExportToXlsClick(preference));

        // The export summary includes the target documents directory as a format argument.
        exportToXlsPref.setSummary(getString(StringResIds.exportToXlsSummary, AppUtils.getDocumentsDirectory()));

        // Store listener instance for unregistering
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The preferences field is only assigned just above. Until this point, any handler that
        // reads it would see null.
        preferenceListener = (sharedPreferences, key) -> onPreferenceChanged(sharedPreferences, key);
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        // Each receiver gets this fragment so it can act on it when its local broadcast arrives.
        // Each one listens on its own action string through LocalBroadcastManager.
        lastBackupReceiver = new BackupDateReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.telrafen.android.pill.reminder.action.LAST_BACKUP_DATE_RESULT");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(lastBackupReceiver, intentFilter);
        xlsExportReceiver = new XlsExportReceiver(this);
        intentFilter = new IntentFilter("com.telrafen.android.pill.reminder.action.XLS_EXPORT_RESULT_ACTION");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(xlsExportReceiver, intentFilter);
        driveOperationReceiver = new DriveOperationReceiver(this);
        intentFilter = new IntentFilter("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_OPERATION_RESULT_ACTION");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(driveOperationReceiver, intentFilter);

        driveProgressReceiver = new DriveProgressReceiver(this);
        intentFilter = new IntentFilter("com.telrafen.android.pill.reminder.action.GOOGLE_DRIVE_PROGRESS_RESULT_ACTION");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(driveProgressReceiver, intentFilter);

        // Initial summaries are set only after the preferences field exists, because these
        // updaters read it.
        updateLastBackupSummary();
        updateAutoBackupSummary();
        updateGoogleAccountSummary();

    }

    /**
     * Intercepts DatePreference rows to show a Material time picker instead of the default text
     * dialog. Every other row falls through to the default behaviour.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof DatePreference) {
            DatePreference datePreference = (DatePreference)preference;
            String timeStringValue = datePreference.getText();
            // The stored text is parsed according to the current time format; true selects the
            // hour and false the minute, which seed the picker.
            int defHour = AppUtils.getTimeComponentByFormat(requireContext(), timeStringValue, true);
            int defMin = AppUtils.getTimeComponentByFormat(requireContext(), timeStringValue, false);

            timePicker = AppUtils.buildTimePicker(requireContext(), defHour, defMin);
            // The picker is also stored in a field, because onTimePicked reads its hour and minute
            // from there.
            timePicker.addOnPositiveButtonClickListener(view -> onTimePicked(preference, view));
            timePicker.show(requireActivity().getSupportFragmentManager(), timePicker.toString());
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    /**
     * Public, so it can be called from outside this class. A stored date of -1 means no successful
     * backup, and the summary is then left unchanged.
     */
    public void updateLastBackupSummary() {
        PillDatabaseHelper dbHelper = new PillDatabaseHelper(requireContext());
        long lastBackupDate = dbHelper.getLastSuccessBackupDate();
        if (lastBackupDate != -1) {
            java.text.DateFormat dFormat = DateFormat.getMediumDateFormat(requireContext());
            java.text.DateFormat tFormat = DateFormat.getTimeFormat(requireContext());
            // Joins the locale's medium date format with its time format, which follows the
            // device's 12h/24h setting, separated by a comma.
            String formattedLastBackupDate = dFormat.format(lastBackupDate) + ", " + tFormat.format(lastBackupDate);
            findPreference("cloud_upload")
                    .setSummary(getString(StringResIds.cloudUploadSummary) + ". " + getString(StringResIds.lastBackupSummary, formattedLastBackupDate));
        }
    }

    /**
     * The key is captured by the lambda so onReminderTimeChanged knows which event changed. The
     * row must be a DatePreference, or the cast fails.
     */
    public void bindReminderTime(String key) {
        ((DatePreference) findPreference(key))
                .setOnPreferenceChangeListener((preference, newValue) -> onReminderTimeChanged(key, preference, newValue));

    }

}
