package com.telrafen.android.pill.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import com.telrafen.android.pill.reminder.activities.MainActivity;
import com.telrafen.android.pill.reminder.activities.PreferencesActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the main screen, opens the settings from its toolbar, and taps settings rows by title. */
public final class SettingsScreen {
    private SettingsScreen() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Taps the main toolbar's navigation icon and starts the screen it asked for. */
    public static PreferencesActivity open(MainActivity main) {
        Toolbar toolbar = find(main.getWindow().getDecorView(), Toolbar.class, null);
        find(toolbar, ImageButton.class, null).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    /** Taps the settings row with this title. */
    public static void tap(Activity activity, int titleId) {
        View title = find(activity.getWindow().getDecorView(), TextView.class, activity.getString(titleId));
        ((View) title.getParent().getParent()).performClick();
        idle();
    }

    /** The first view of the type (with this text, when given) under root. */
    public static <T extends View> T find(View root, Class<T> type, CharSequence text) {
        if (type.isInstance(root) && (text == null || text.toString().equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
