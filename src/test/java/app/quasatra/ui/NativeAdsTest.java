/*
 * Robolectric tests that count AdLoader load requests as the app opens its screens, and check each
 * ad slot's visibility. The count is read through a static AdLoader method, so each test compares
 * against the value it read at the start. When no ad arrives, each slot stays GONE until an ad is
 * put into NativeAdHolder, which fills the takes list row. With ads turned off in the preferences,
 * no request is made and the settings screen has no ad layout.
 */
package app.quasatra.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrafen.android.pill.reminder.R;
import com.telrafen.android.pill.reminder.SettingsScreen;
import com.telrafen.android.pill.reminder.activities.AddCourseActivity;
import com.telrafen.android.pill.reminder.activities.MainActivity;
import com.telrafen.android.pill.reminder.activities.PreferencesActivity;
import com.telrafen.android.pill.reminder.data.TakeInfo;
import app.nativead.NativeAdHolder;
import database.PillDatabaseHelper;
import types.OperationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Issue 19: the native ad slots take the no-fill path of the AdMob stand-in, and a premium user asks for no ad. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyAdSlotStaysHiddenWithoutAnAd() {
        // This is the baseline for the test. Every later expectation adds to it.
        int requests = AdLoader.getLoadRequestCount();
        MainActivity main = SettingsScreen.startMain();
        assertEquals("preload after MobileAds starts", requests + 1, AdLoader.getLoadRequestCount());

        PreferencesActivity settings = SettingsScreen.open(main);
        // Opening settings adds a second request, and its slot stays hidden.
        assertEquals(requests + 2, AdLoader.getLoadRequestCount());
        assertEquals(View.GONE, settings.findViewById(R.id.ad_layout).getVisibility());

        // The first three editor openings make no request. The fourth adds one, so the expected
        // count is requests + 2 and then requests + 3.
        for (int opening = 1; opening <= 4; opening++) {
            AddCourseActivity editor = Robolectric.buildActivity(AddCourseActivity.class, addCourse()).setup().get();
            SettingsScreen.idle();
            assertEquals(View.GONE, editor.findViewById(R.id.adContainer).getVisibility());
            assertEquals("editor asks from its fourth opening", requests + 2 + (opening > 3 ? 1 : 0),
                    AdLoader.getLoadRequestCount());
        }

        // One take, so the list shows and binds its rows instead of the empty state.
        new PillDatabaseHelper(main).insertTake(new TakeInfo(-1, 1, "med_pills", 1, "Aspirin", 0, "1", "take_status_unknown"));
        ((BottomNavigationView) main.findViewById(R.id.mainBottomNav)).setSelectedItemId(R.id.main_menu_takes);
        // The takes list is now open, with the inserted take as its only record row.
        SettingsScreen.idle();
        assertEquals("row 0 of the takes list", View.GONE, main.findViewById(R.id.take_ad_layout).getVisibility());
        // The anonymous ad returns fixed values from its methods. The row's headline view must
        // show the "Headline" one.
        NativeAdHolder.getInstance().setNativeAd(new NativeAd() {
            public String a() { return "Body"; }
            public String b() { return "Open"; }
            public String c() { return "Headline"; }
            public Image d() { return null; }
        });
        SettingsScreen.idle();
        View adRow = main.findViewById(R.id.take_ad_layout);
        assertEquals("an ad that arrives fills row 0", View.VISIBLE, adRow.getVisibility());
        assertEquals("Headline", ((TextView) adRow.findViewById(R.id.adHeadline)).getText().toString());
        // The holder is cleared so that no ad stays in place for the steps and tests that follow.
        NativeAdHolder.getInstance().setNativeAd(null);
        ((BottomNavigationView) main.findViewById(R.id.mainBottomNav)).setSelectedItemId(R.id.main_menu_active_courses);
        // Leaving the takes list adds the fourth request: main, settings, the fourth editor, and
        // this one.
        SettingsScreen.idle();
        assertEquals("preload when the takes list closes", requests + 4, AdLoader.getLoadRequestCount());
    }

    @Test
    public void premiumUserGetsThePlainSettingsAndNoAdRequest() {
        // Preferences are written before any screen is built, so both screens read them at
        // creation.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("show_ads", "false")
                .putInt("add_records_number", 5).apply();
        int requests = AdLoader.getLoadRequestCount();
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        Robolectric.buildActivity(AddCourseActivity.class, addCourse()).setup();
        SettingsScreen.idle();
        // The layout is absent (null), not just hidden as in the first test.
        assertNull(settings.findViewById(R.id.ad_layout));
        assertEquals(requests, AdLoader.getLoadRequestCount());
    }

    private Intent addCourse() {
        // The operation travels as an ordinal, and ADD_OPERATION is 0.
        return new Intent(context, AddCourseActivity.class).putExtra(
                "com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE", OperationType.ADD_OPERATION.ordinal());
    }
}
