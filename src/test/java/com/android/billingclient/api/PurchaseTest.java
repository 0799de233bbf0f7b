/*
 * Robolectric tests of the purchase flow and of the premium gating in settings. The BillingClient
 * class used here is in this same package, and its static ownedProducts and acknowledgedTokens
 * decide what the app sees as bought. Each test opens settings through SettingsScreen, then checks
 * the show_ads preference, the billing log and the premium dialogs. setUp clears the
 * BillingLifecycle singleton by reflection, and tearDown empties the static collections, so no
 * purchase state carries from one test to the next.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import app.billing.BillingLifecycle;
import com.telrafen.android.pill.reminder.R;
import com.telrafen.android.pill.reminder.SettingsScreen;
import com.telrafen.android.pill.reminder.activities.PreferencesActivity;
import com.telrafen.android.pill.reminder.activities.PurchaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issues 18 and 26: the purchase screen with the stand-in's prices and the premium check, unpaid as the billing stand-in answers, and paid as only a test can set it. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The app keeps one BillingLifecycle per process; each test here has a new application.
        Field instance = BillingLifecycle.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the private static field to null makes the next use create a new instance tied
        // to this test's application.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        // These static collections outlive a test, so a purchase added in one test would otherwise
        // show up as owned in later ones.
        BillingClient.ownedProducts.clear();
        BillingClient.acknowledgedTokens.clear();
    }

    @Test
    public void unpaidUserSeesPricesAndEndsUnpaid() {
        PreferencesActivity settings = SettingsScreen.open(SettingsScreen.startMain());
        SettingsScreen.tap(settings, R.string.pref_ads_off);
        // The ads-off row starts PurchaseActivity. The test takes the recorded intent and builds
        // the activity itself, because Robolectric does not launch started activities.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        SettingsScreen.idle();
        assertEquals(context.getString(R.string.annual_price_label, BillingClient.STAND_IN_PRICE),
                ((TextView) purchase.findViewById(R.id.annual_price_text)).getText().toString());
        assertEquals(context.getString(R.string.full_price_label, BillingClient.STAND_IN_PRICE),
                ((TextView) purchase.findViewById(R.id.full_price_text)).getText().toString());
        // Reset here so that the null check below covers only what the two purchase buttons do.
        ShadowAlertDialog.reset();
        for (int button : new int[] {R.id.annual_button, R.id.full_button}) {
            purchase.findViewById(button).performClick();
            SettingsScreen.idle();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Each of the two buttons must end in exactly one cancel logged under the BillingLifecycle
        // tag.
        assertEquals(2, ShadowLog.getLogsForTag("BillingLifecycle").stream()
                .filter(log -> log.msg.equals("onPurchasesUpdated: User canceled the purchase")).count());
        // After both cancels, show_ads is still the string "true".
        assertEquals("true", prefs.getString("show_ads", null));

        SettingsScreen.tap(settings, R.string.pref_theme);
        // Item 1 of the theme list leads to the dark-theme premium message, while selected_theme
        // keeps its default "light".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        SettingsScreen.idle();
        assertEquals(context.getString(R.string.dark_theme_premium_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("light", prefs.getString("selected_theme", "light"));
        SettingsScreen.tap(settings, R.string.pref_export_to_xls);
        assertEquals(context.getString(R.string.export_premium_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void ownedFullVersionUnlocksThePremiumFeatures() throws Exception {
        // Owned before the screens start, so the billing check at startup finds it. That check
        // sets show_ads to "false" and acknowledges the token, which is the product id with a
        // "token-" prefix.
        BillingClient.ownedProducts.put("pillmaster.full_version", BillingClient.ProductType.INAPP);
        PreferencesActivity settings = SettingsScreen.open(SettingsScreen.startMain());
        assertEquals("false", prefs.getString("show_ads", null));
        assertTrue(BillingClient.acknowledgedTokens.contains("token-pillmaster.full_version"));
        assertNotNull(SettingsScreen.find(settings.getWindow().getDecorView(), TextView.class,
                context.getString(R.string.ads_off_purchased_summary)));

        ShadowAlertDialog.reset();
        SettingsScreen.tap(settings, R.string.pref_export_to_xls);
        // With premium, export opens no dialog and the main layout stays visible.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.main_layout).getVisibility());
        // Waits up to 30 seconds for queued WorkManager work to finish before the test ends.
        WorkManager.getInstance(context).awaitIdle(30, TimeUnit.SECONDS);
    }
}
