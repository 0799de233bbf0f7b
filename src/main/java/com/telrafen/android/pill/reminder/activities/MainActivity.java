/*
 * Drives the main screen: a bottom navigation whose selection decides the fragment in one
 * container, a chip row for picking the current family member, a toolbar search and a floating add
 * button. Fragment results, local broadcasts and activity-result launchers all route back here,
 * and most of them end in refreshCurrentFragment, which reloads whatever fragment sits in the
 * container. The current person id is shared through AppUtils preferences: chip clicks write it,
 * and populateFamilyChips reads it to decide which chip is checked. onCreate also reschedules
 * alarms and starts the daily backup job, and on a fresh launch it walks through notification and
 * exact-alarm permissions; onResume handles launches from a reminder notification.
 */
package com.telrafen.android.pill.reminder.activities;

import app.billing.BillingLifecycle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telrafen.android.pill.reminder.R;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.FamilyPerson;
import com.telrafen.android.pill.reminder.data.GeneralInfo;
import com.telrafen.android.pill.reminder.workers.AutoBackupWorker;

import app.settings.BaseCourseListFragment;
import app.settings.CalendarFragment;
import app.settings.CoursesListFragment;
import app.settings.TakesListFragment;

import alarms.AlarmScheduler;
import alarms.ReminderNotifier;

import receivers.RefreshReceiver;
import receivers.ThemeReceiver;

import app.util.AppUtils;
import database.PillDatabaseHelper;
import listeners.BottomNavListener;
import enums.ViewType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Main screen of the app with the bottom navigation, the family chips and the fragment container.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Tag for log lines, also passed to the AppUtils permission and ad helpers.
     */
    public static final String TAG = MainActivity.class.getSimpleName();

    private ThemeReceiver themeReceiver;
    private RefreshReceiver refreshReceiver;
    private BottomNavigationView bottomNavigation;
    private MaterialToolbar toolbar;
    private AppBarLayout appBarLayout;
    private ChipGroup familyChipGroup;
    private FloatingActionButton fab;
    private FrameLayout fragmentContainer;
    private LinearLayout rootLayout;
    /**
     * BillingLifecycle singleton for the application, fetched in onCreate.
     */
    private BillingLifecycle database;
    /**
     * Last text from the toolbar SearchView. It is null until the user types, and applySearchQuery
     * does nothing while it is null.
     */
    private String searchQuery;
    /**
     * Both launchers are registered in onCreate. exactAlarmLauncher returns from the system
     * exact-alarm settings, and refreshLauncher returns from preferences and family management.
     */
    private ActivityResultLauncher<Intent> exactAlarmLauncher, refreshLauncher;

    /**
     * The button only needs to close the dialog, which dialog buttons do on their own, so the
     * handler is empty.
     */
    private static void onDialogAcknowledged(DialogInterface dialog, int id) { }

    /**
     * Positive button of the notification-permission dialog; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestNotificationPermission(DialogInterface dialog, int id) {
        // 45 is the notification permission request code
        AppUtils.requestNotificationPermission(this, TAG, 45);
    }

    /**
     * Closes the activity once the user acknowledges the denied-permission warning.
     */
    private void onPermissionDenied(DialogInterface dialog, int id) {
        finish();
    }

    /**
     * Fragment-result listener. It switches to the active courses tab and flushes pending
     * transactions so the list fragment can be found by its tag. It then scrolls that fragment's
     * adapter to the course whose database id came in the bundle; with the key absent, getLong
     * yields 0.
     */
    private void onMoveToActiveCourseResult(String requestKey, Bundle result) {
        long courseId = result.getLong("com.telrafen.android.pill.reminder.action_ACTIVE_COURSE_DB_ID");
        bottomNavigation.setSelectedItemId(R.id.main_menu_active_courses);
        // Without this, the replace triggered by the tab change is still queued, and the lookup
        // below would find the old fragment or nothing.
        getSupportFragmentManager().executePendingTransactions();
        CoursesListFragment frag = (CoursesListFragment) getSupportFragmentManager().findFragmentByTag("com.telrafen.android.pill.reminder.action_ACTIVE_COURSES");
        // If no active-courses fragment is tagged in the container, nothing scrolls.
        if (frag != null)
            frag.getAdapter().scrollToCourse(courseId);
    }

    private static void onCancelClicked(DialogInterface dialog, int id) { }

    /**
     * Opens the system exact-alarm settings; when the user comes back, onExactAlarmResult checks
     * again.
     */
    private void onExactAlarmSettingsClicked(DialogInterface dialog, int which) {
        exactAlarmLauncher.launch(AppUtils.createExactAlarmSettingsIntent());
    }

    /**
     * Runs on return from the settings whatever the result code. If exact alarms are still not
     * allowed, it only warns and carries on.
     */
    private void onExactAlarmResult(ActivityResult result) {
        if (!AlarmScheduler.canScheduleExact(this))
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.warning))
                    .setMessage(getString(R.string.warning_reliable_exact_alarm))
                    .setPositiveButton(android.R.string.ok, MainActivity::onDialogAcknowledged)
                    .setIcon(R.drawable.ic_warning)
                    .show();
    }

    /**
     * Reached from the calendar intro dialog's OK. It shows the calendar tab, and for a course it
     * waits 3000 ms before scheduling its takes. The Timer task only posts a message. The handler
     * is bound to the main looper, so scheduling and the preference write run on the UI thread
     * rather than on the Timer's thread.
     */
    private void onCourseInfoConfirmed(GeneralInfo info, DialogInterface dialog, int which) {
        bottomNavigation.setSelectedItemId(R.id.main_menu_calendar);
        getSupportFragmentManager().executePendingTransactions();
        if (info instanceof CourseInfo) {
            CourseAlarmHandler handler = new CourseAlarmHandler(this, Looper.getMainLooper(), this, info);
            Timer timer = new Timer();
            timer.schedule(new DelayedTriggerTask(this, handler), 3000L);
        }
    }

    /**
     * The bundle is ignored; after the flush, the takes list is in place when this returns.
     */
    private void onSwitchToTakesResult(String requestKey, Bundle result) {
        bottomNavigation.setSelectedItemId(R.id.main_menu_takes);
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Fragment-result listener for the calendar introduction. It reads the course info parcel and
     * shows a dialog that can only be closed with OK, which hands the info on. If the key is
     * absent, info is null, and the instanceof check in onCourseInfoConfirmed skips scheduling.
     */
    private void showCalendarIntroDialog(String requestKey, Bundle result) {
        GeneralInfo info = result.getParcelable("com.telrafen.android.pill.reminder.action.COURSE_INFO_RESULT");
        new MaterialAlertDialogBuilder(this)
           .setTitle(getString(R.string.introduction))
           .setMessage(getString(R.string.calendar_intro_text))
           .setPositiveButton(android.R.string.ok, (dialog, which) -> onCourseInfoConfirmed(info, dialog, which))
           .setCancelable(false)
           .setIcon(R.drawable.ic_info)
           .show();
    }

    /**
     * Stores the status string "missed" for this take id, then reloads the container fragment so
     * the list shows the change.
     */
    private void markTakeMissed(PillDatabaseHelper db, long id, DialogInterface dialog, int which) {
        db.updateTakeStatus(id, "missed");
        refreshCurrentFragment();
    }

    /**
     * Same as markTakeMissed but stores "ok", which is the taken state.
     */
    private void markTakeTaken(PillDatabaseHelper db, long id, DialogInterface dialog, int which) {
        db.updateTakeStatus(id, "ok");
        refreshCurrentFragment();
    }

    /**
     * Asks what happened to the take named by a notification. Cancel leaves the take as is, the
     * neutral button marks it missed and the positive button marks it taken. One database helper
     * is created up front and shared by both button lambdas.
     */
    private void showMissedDoseDialog(String title, String text, long id, long personId) {
        PillDatabaseHelper db = new PillDatabaseHelper(this);
        new MaterialAlertDialogBuilder(MainActivity.this)
                .setTitle(title)
                .setMessage(getString(R.string.missed_dose_message, text))
                .setNegativeButton(android.R.string.cancel, MainActivity::onCancelClicked)
                .setNeutralButton(getString(R.string.mark_as_missed), (dialog, which) -> {
                    markTakeMissed(db, id, dialog, which);
                })
                .setPositiveButton(getString(R.string.mark_as_taken), (dialog, which) -> {
                    markTakeTaken(db, id, dialog, which);
                })
                .show();
    }

    /**
     * Inset listener set on the app bar. It pads the root layout's left, top and right from the
     * combined insets of the two requested types, leaving bottom padding at 0. The fragment
     * container gets the same left and right values as margins. The FAB gets those values plus 10
     * dp on each side; for example, a 24 px side inset with 10 dp converting to 27.5 px truncates
     * to 27, giving a 51 px margin.
     */
    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets i = insets.f(WindowInsetsCompat.Type.e() | WindowInsetsCompat.Type.a());
        rootLayout.setPadding(i.a, i.b, i.c, 0);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();
        mlp.leftMargin = i.a;
        mlp.rightMargin = i.c;
        fragmentContainer.setLayoutParams(mlp);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
        lp.leftMargin = i.a + (int) AppUtils.dpToPx(10, this);
        lp.rightMargin = i.c + (int) AppUtils.dpToPx(10, this);
        fab.setLayoutParams(lp);

        // Returning CONSUMED stops the insets from being passed on to the app bar's children, so
        // they are not applied a second time.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Callback from MobileAds.initialize. A native ad is requested only after the SDK is ready,
     * and only if the ads preference written in onCreate allows it.
     */
    private void onAdMobInitialized(InitializationStatus status) {
        Log.i(TAG, "AdMob initialized successfully");
        if (AppUtils.shouldShowAds(this))
            AppUtils.loadNativeAd(this, TAG);
    }

    /**
     * Passes the query on only when the container holds a courses or takes list that is still
     * attached; the calendar and other fragments ignore it. An empty string is not null, so
     * clearing the field still passes "" on.
     */
    private void applySearchQuery() {
        if (searchQuery == null)
            return;
        Log.i(TAG, "Received search query: \"" + searchQuery + "\"");
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activityContainer);
        if (fragment instanceof CoursesListFragment || fragment instanceof TakesListFragment) {
            if (fragment.isAdded()) {
                BaseCourseListFragment f = (BaseCourseListFragment) fragment;
                f.loadItems(searchQuery);
            }
        }
    }

    /**
     * When no chip is checked, the view lookup yields null and nothing happens. Otherwise the chip
     * text is mapped back to a person id by name and saved as current. Then the main screen is
     * refreshed for the active-courses list or the activity for anything else, and finally the
     * container fragment reloads.
     */
    private void onFamilyChipChecked(ChipGroup group, List<Integer> checkedIds) {
        Chip chip = group.findViewById(group.getCheckedChipId());
        if (chip != null) {
            String name = (String) chip.getText();
            AppUtils.saveCurrentPerson(this, new PillDatabaseHelper(this).getPersonIdByName(name));
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activityContainer);
            if (fragment instanceof CoursesListFragment coursesListFragment && coursesListFragment.getViewType() == ViewType.COURSES_ACTIVE) {
                AppUtils.refreshMainScreen(this);
            }
            else
                AppUtils.refreshMainActivity(this);
            refreshCurrentFragment();
        }
    }

    /**
     * Result from preferences or family management. Only a data intent with the refresh-fragment
     * action and RESULT_OK rebuilds the chips, so added or removed persons show up, and reloads
     * the fragment. A result without a data intent is ignored.
     */
    private void onRefreshResult(ActivityResult result) {
        Intent data = result.getData();
        if (data == null)
            return;
        String action = data.getAction();
        if (action.equals("com.telrafen.android.pill.reminder.action_REFRESH_FRAGMENT") && result.getResultCode() == RESULT_OK) {
            populateFamilyChips(this, familyChipGroup);
            refreshCurrentFragment();
        }
    }

    private void onFabClicked(View v) {
        startAddingCourse();
    }

    /**
     * Click on the toolbar navigation icon. It goes through refreshLauncher so the return can
     * trigger a refresh.
     */
    private void openPreferences(View v) {
        AppUtils.clearSearchView(this);
        Intent intent = new Intent(this, PreferencesActivity.class);
        refreshLauncher.launch(intent);
    }

    /**
     * Adding is only offered from the active-courses list. On any other fragment or list type, the
     * search is cleared and nothing else happens.
     */
    private void startAddingCourse() {
        AppUtils.clearSearchView(this);
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.activityContainer);
        if (frag instanceof CoursesListFragment && ((CoursesListFragment) frag).getViewType() == ViewType.COURSES_ACTIVE)
            ((BaseCourseListFragment) frag).onAddClicked();
    }

    /**
     * Static so receivers or other components can call it with any Context. It builds a fresh
     * scheduler and database helper and schedules from the current time.
     */
    public static void rescheduleAlarms(Context context) {
        AlarmScheduler scheduler = new AlarmScheduler(context);
        PillDatabaseHelper db = new PillDatabaseHelper(context);
        scheduler.scheduleFromNow(db);
    }

    /**
     * Inflates with the group as parent so the chip gets matching layout params, but without
     * attaching it. The explicit addView then appends it, so call order decides chip order.
     */
    private static void addChip(ChipGroup group, String name, boolean selected) {
        Chip chip = (Chip) LayoutInflater.from(group.getContext())
                .inflate(R.layout.family_member_chip, group, false);
        chip.setText(name);
        chip.setChecked(selected);
        group.addView(chip);
    }

    /**
     * Rebuilds the chip row from the database. With exactly one person, the group is hidden and id
     * 1 is stored as current. Otherwise the saved person's chip is added first and checked; if
     * that id no longer exists, person id 1 is checked and saved instead. The rest follow
     * unchecked in the order getAllPersons returns them. Example: persons 1, 3 and 4 with saved id
     * 5 give chip 1 checked, 1 saved, then chips 3 and 4. With no persons, the group is shown with
     * no chips and nothing is saved.
     */
    public static void populateFamilyChips(Context context, ChipGroup chipGroup) {
        // Chips are collected first and removed afterwards, because removing while indexing
        // through getChildAt would shift later children and skip some. Non-chip children stay in
        // place.
        List<View> childViews = new ArrayList<>();
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            View child = chipGroup.getChildAt(i);
            if (child instanceof Chip) {
                childViews.add(child);
            }
        }
        for (View child : childViews)
            chipGroup.removeView(child);
        PillDatabaseHelper db = new PillDatabaseHelper(context);
        ArrayList<FamilyPerson> persons = db.getAllPersons();
        if (persons.size() == 1) {
            chipGroup.setVisibility(View.GONE);
            AppUtils.saveCurrentPerson(context, 1);
            return;
        }
        chipGroup.setVisibility(View.VISIBLE);
        long selectedPersonId = AppUtils.getCurrentPerson(context);
        boolean set = false;
        for (FamilyPerson person : persons) {
            if (person.getPersonId() == selectedPersonId) {
                addChip(chipGroup, person.getName(), true);
                set = true;
                break;
            }
        }
        if (!set) {
            for (FamilyPerson person : persons) {
                if (person.getPersonId() == 1) {
                    addChip(chipGroup, person.getName(), true);
                    AppUtils.saveCurrentPerson(context, person.getPersonId());
                    break;
                }
            }
        }
        // Read again because the fallback above may have changed it. If neither the saved id nor
        // id 1 exists, no chip is checked and every person is added unchecked below.
        selectedPersonId = AppUtils.getCurrentPerson(context);
        for (FamilyPerson person : persons) {
            if (person.getPersonId() != selectedPersonId)
                addChip(chipGroup, person.getName(), false);
        }
    }

    /**
     * Enqueues a daily backup that only runs with a network connection. The fixed unique name with
     * KEEP means calling this on every onCreate leaves an existing schedule and its period
     * untouched.
     */
    public static void scheduleAutoBackup(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(AutoBackupWorker.class, 1, TimeUnit.DAYS)
                .setConstraints(constraints)
                .build();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueueUniquePeriodicWork("com.telrafen.android.pill.reminder.action.BACKUP_JOB", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /**
     * Replaces whatever the container holds and tags the new fragment for findFragmentByTag.
     * commit only queues the change, so code that needs the fragment at once must run
     * executePendingTransactions first.
     */
    public static void replaceFragment(AppCompatActivity activity, Fragment fragment, String tag) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activityContainer, fragment, tag);
        transaction.commit();
    }

    /**
     * Sends the refresh action within this app only. The RefreshReceiver registered in onCreate
     * receives it while this activity exists.
     */
    public static void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.telrafen.android.pill.reminder.action_REFRESH_UI_BROADCAST_ACTION");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /*
        Reloads the takes list, if it is the current fragment, and finishes its action mode.
     */
    public void resetFragmentActionMode() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activityContainer);
        // Unlike refreshCurrentFragment, this acts only on the takes list; courses lists and the
        // calendar are left alone.
        if (fragment instanceof TakesListFragment) {
            BaseCourseListFragment f = (BaseCourseListFragment) fragment;
            f.loadData();
            ActionMode actionMode = f.getActionMode();
            if (actionMode != null)
                actionMode.c();
        }
    }

    /**
     * Prompts only when the saved reminder method relies on exact alarms and the system does not
     * allow them; other methods skip the prompt. The dialog cannot be cancelled, so its only
     * button opens the exact-alarm settings, whose return lands in onExactAlarmResult.
     */
    public void checkExactAlarmPermission() {
        String method = AlarmScheduler.getReminderMethod(this);
        if ((method.equals("exact_alarms") ||
                method.equals("less_exact_alarms")) &&
                !AlarmScheduler.canScheduleExact(this))
            new MaterialAlertDialogBuilder(this)
                   .setTitle(getString(R.string.notice))
                   .setMessage(getString(R.string.exact_alarm_permission_required))
                   .setPositiveButton(android.R.string.ok, this::onExactAlarmSettingsClicked)
                   .setIcon(R.drawable.ic_alarm)
                   .setCancelable(false)
                   .show();
    }

    public FloatingActionButton getFab() {
        return fab;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the first
        // inflated views use it.
        AppUtils.applyTheme(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);

        bottomNavigation = findViewById(R.id.mainBottomNav);
        BottomNavListener bottomNavListener = new BottomNavListener(this);
        bottomNavigation.setOnItemSelectedListener(bottomNavListener);

        fab = findViewById(R.id.mainFab);

        familyChipGroup = findViewById(R.id.familyChipGroup);

        appBarLayout = findViewById(R.id.mainAppBar);

        rootLayout = findViewById(R.id.mainRootLayout);

        fragmentContainer = findViewById(R.id.activityContainer);

        // Written before ads initialization starts, so onAdMobInitialized sees the flag when it
        // later decides whether to load an ad.
        AppUtils.saveShowAds(this, String.valueOf(true));

        MobileAds.initialize(this, this::onAdMobInitialized);

        ViewCompat.setOnApplyWindowInsetsListener(appBarLayout, this::applyWindowInsets);

        // Both local receivers registered in onCreate are unregistered in onDestroy.
        refreshReceiver = new RefreshReceiver(this);
        IntentFilter filter = new IntentFilter("com.telrafen.android.pill.reminder.action_REFRESH_UI_BROADCAST_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);

        database = BillingLifecycle.getInstance(getApplication());
        a().a(database);

        // Only on a fresh start. After recreation, the fragment manager restores the previous
        // fragment, and the navigation keeps its selected tab.
        if (savedInstanceState == null)
            bottomNavigation.setSelectedItemId(R.id.main_menu_active_courses);

        themeReceiver = new ThemeReceiver(this);
        IntentFilter themeIntentFilter = new IntentFilter("com.telrafen.android.pill.reminder.action.THEME_CHANGED_RECREATE");
        LocalBroadcastManager.getInstance(this).registerReceiver(themeReceiver, themeIntentFilter);

        toolbar.setNavigationOnClickListener(this::openPreferences);

        // registerForActivityResult must run before the activity is started, which is why both
        // launchers are created here and not on demand.
        exactAlarmLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onExactAlarmResult
        );
        refreshLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onRefreshResult
        );

        // The three fragment-result listeners are tied to this activity's lifecycle, so results
        // sent while it is stopped are delivered when it starts again.
        getSupportFragmentManager().setFragmentResultListener("com.telrafen.android.pill.reminder.action.SEND_MOVE_TO_ACTIVE_COURSE_RESULT", this, this::onMoveToActiveCourseResult);

        getSupportFragmentManager().setFragmentResultListener("com.telrafen.android.pill.reminder.action.SEND_SWITCH_TO_TAKES_RESULT", this, this::onSwitchToTakesResult);

        getSupportFragmentManager().setFragmentResultListener("com.telrafen.android.pill.reminder.action.SWITCH_TO_CALENDAR_INTRO_RESULT", this, this::showCalendarIntroDialog);

        fab.setOnClickListener(this::onFabClicked);
        // Chips are built before the change listener is attached, so checking the saved person
        // here does not fire onFamilyChipChecked.
        populateFamilyChips(this, familyChipGroup);

        familyChipGroup.setOnCheckedStateChangeListener(this::onFamilyChipChecked);

        ReminderNotifier.createNotificationChannels(this, true);

        // Runs on every creation, including configuration changes, so alarms are rebuilt from the
        // current time each time.
        rescheduleAlarms(this);

        scheduleAutoBackup(this);

        // Back from any other tab returns to active courses; back on active courses closes the
        // activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                int currentItem = bottomNavigation.getSelectedItemId();
                if (R.id.main_menu_active_courses != currentItem)
                    bottomNavigation.setSelectedItemId(R.id.main_menu_active_courses);
                else
                    finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        // Permission prompts only run on a fresh launch that did not come from a reminder
        // notification. A recreated activity or a notification launch skips them, and onResume
        // handles the notification instead.
        Intent intent = getIntent();
        if (savedInstanceState != null || (intent != null && intent.hasExtra("com.telrafen.android.pill.reminder.action.OPEN_FROM_NOTIFICATION")
                && intent.getBooleanExtra("com.telrafen.android.pill.reminder.action.OPEN_FROM_NOTIFICATION", false)))
            return;
        // On Android 13 and later, notification permission comes first, and the exact-alarm check
        // follows only once it is granted, here or in onRequestPermissionsResult. On Android 12
        // only the exact-alarm check runs, and on older versions nothing is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!AppUtils.hasNotificationPermission(this))
                new MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.notification_permission_required_title))
                        .setMessage(getString(R.string.notification_permission_required))
                        .setPositiveButton(android.R.string.ok, this::requestNotificationPermission)
                        .setIcon(R.drawable.ic_notifications)
                        .setCancelable(false)
                        .show();
            else
                checkExactAlarmPermission();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            checkExactAlarmPermission();
    }

    /**
     * Sets toolbar items by tab. Active courses shows add and search plus the FAB with the add
     * icon, courses and takes show only search, and the calendar hides both and the FAB. Any other
     * selected id keeps the menu's inflated defaults.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        if (bottomNavigation.getSelectedItemId() == R.id.main_menu_active_courses) {
            toolbar.getMenu().findItem(R.id.action_add).setVisible(true);
            toolbar.getMenu().findItem(R.id.action_add).setIcon(R.drawable.ic_add);
            toolbar.getMenu().findItem(R.id.action_search).setVisible(true);
            fab.setImageResource(R.drawable.ic_add);
            fab.setVisibility(View.VISIBLE);
        }
        else if (bottomNavigation.getSelectedItemId() == R.id.main_menu_courses) {
            toolbar.getMenu().findItem(R.id.action_add).setVisible(false);
            toolbar.getMenu().findItem(R.id.action_search).setVisible(true);
            fab.setVisibility(View.GONE);
        }
        else if (bottomNavigation.getSelectedItemId() == R.id.main_menu_takes) {
            toolbar.getMenu().findItem(R.id.action_add).setVisible(false);
            toolbar.getMenu().findItem(R.id.action_search).setVisible(true);
            fab.setVisibility(View.GONE);
        }
        else if (bottomNavigation.getSelectedItemId() == R.id.main_menu_calendar) {
            toolbar.getMenu().findItem(R.id.action_add).setVisible(false);
            toolbar.getMenu().findItem(R.id.action_search).setVisible(false);
            fab.setVisibility(View.GONE);
        }
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Both submitting and every keystroke store the text and filter the current list
        // immediately.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                applySearchQuery();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchQuery = newText;
                applySearchQuery();
                return true;
            }
        });
        // The hint is wrapped in a font tag so that Html.fromHtml renders it in grey.
        searchView.setQueryHint(Html.fromHtml("<font color = #8F8F8F>" + getString(R.string.search_notes_hint) + "</font>"));
        return true;
    }

    @Override
    protected void onDestroy() {
        // Matches the registrations in onCreate; without this, LocalBroadcastManager would keep
        // the receivers, and through them the destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both actions clear the search first. Family management goes through refreshLauncher so
        // that coming back with the refresh action rebuilds the chips.
        if (item.getItemId() == R.id.action_add) {
            AppUtils.clearSearchView(this);
            startAddingCourse();
            return true;
        }
        else if (item.getItemId() == R.id.action_manage_family) {
            AppUtils.clearSearchView(this);
            Intent intent = new Intent(this, FamilyActivity.class);
            refreshLauncher.launch(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 45 is the notification permission request code
        if (requestCode == 45) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length <= 0)
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // A denial shows a warning that cannot be cancelled, and its OK closes the
                // activity; a grant moves on to the exact-alarm check.
                new MaterialAlertDialogBuilder(this)
                       .setTitle(getString(R.string.warning))
                       .setMessage(getString(R.string.notification_permission_denied))
                       .setPositiveButton(android.R.string.ok, this::onPermissionDenied)
                       .setCancelable(false)
                       .setIcon(R.drawable.ic_warning)
                       .show();
            } else
                checkExactAlarmPermission();
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        // The notification extras are consumed once. After they are read, they are removed from
        // the launch intent, so a later onResume, such as after returning from another screen,
        // does not show the dialog again.
        super.onResume();
        // Used to check if the app has been opened from notification
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("com.telrafen.android.pill.reminder.action.OPEN_FROM_NOTIFICATION")
                    && intent.getBooleanExtra("com.telrafen.android.pill.reminder.action.OPEN_FROM_NOTIFICATION", false)) {
                Log.i(TAG, "Received intent from notification");
                CourseInfo courseInfo = intent.getParcelableExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_COURSE");
                if (courseInfo != null) {
                    String title = intent.getStringExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_TITLE");
                    String text = intent.getStringExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_TEXT");
                    // Falls back to 0 if the notification carried no take id.
                    long id = intent.getLongExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_TAKE_ID", 0);
                    // clean up the extras
                    intent.removeExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_TITLE");
                    intent.removeExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_TEXT");
                    intent.removeExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_TAKE_ID");
                    // check if the person still exists
                    PillDatabaseHelper db = new PillDatabaseHelper(this);
                    String relation = db.getPersonNameById(this, courseInfo.getPersonId());
                    // An empty name is treated as the person having been removed. Then nothing is
                    // shown, but the flag and course extras are still cleared below.
                    if (!relation.isEmpty()) {
                        // The order matters: switch to takes and flush the transaction, save the
                        // person, rebuild the chips so the right one is checked, reload the list,
                        // and only then ask about the dose.
                        bottomNavigation.setSelectedItemId(R.id.main_menu_takes);
                        getSupportFragmentManager().executePendingTransactions();
                        AppUtils.saveCurrentPerson(this, courseInfo.getPersonId());
                        populateFamilyChips(this, familyChipGroup);
                        refreshCurrentFragment();
                        showMissedDoseDialog(title, text, id, courseInfo.getPersonId());
                    }
                } else {
                    // Without course details, the notification only opens the takes tab.
                    bottomNavigation.setSelectedItemId(R.id.main_menu_takes);
                    getSupportFragmentManager().executePendingTransactions();
                }
                intent.removeExtra("com.telrafen.android.pill.reminder.action.OPEN_FROM_NOTIFICATION");
                intent.removeExtra("com.telrafen.android.pill.reminder.action.FROM_NOTIFICATION_COURSE");
            }
            else if (intent.hasExtra("com.telrafen.android.pill.reminder.action.OPEN_FROM_AUTOBACKUP_NOTIFICATION")
                    && intent.getBooleanExtra("com.telrafen.android.pill.reminder.action.OPEN_FROM_AUTOBACKUP_NOTIFICATION", false)) {
                // A launch from the backup notification only clears its flag.
                intent.removeExtra("com.telrafen.android.pill.reminder.action.OPEN_FROM_AUTOBACKUP_NOTIFICATION");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Central reload after data changes. List fragments reload their data and close any open
     * action mode, and the calendar reloads its events. Any other fragment, or an empty container,
     * is left as is.
     */
    public void refreshCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activityContainer);
        if (fragment instanceof BaseCourseListFragment) {
            BaseCourseListFragment f = (BaseCourseListFragment) fragment;
            f.loadData();
            ActionMode actionMode = f.getActionMode();
            if (actionMode != null)
                actionMode.c();
        }
        else if (fragment instanceof CalendarFragment)
            ((CalendarFragment) fragment).refreshEvents();
    }

    /**
     * Returns null until the user has typed into the search field.
     */
    public String getSearchQuery() {
        return searchQuery;
    }

    public MaterialToolbar getToolbar() {
        return toolbar;
    }
}
