/*
 * Shows the list of takes for one calendar day. onCreate reads the day's timestamp from the
 * launching Intent, puts the formatted date into the toolbar title, and passes the same timestamp
 * to a TakesListFragment in month-calendar mode. An insets listener keeps the toolbar and the
 * fragment container clear of system bars and cutouts. The overridden finish(), also reached from
 * the toolbar's navigation arrow, returns RESULT_OK with a refresh action.
 */
package com.telrafen.android.pill.reminder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.MaterialToolbar;

import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.nativead.StringResIds;
import app.settings.TakesListFragment;
import app.util.AppUtils;

import enums.ViewType;

/**
 * Activity that hosts a {@link TakesListFragment} for a specific calendar day.
 * Receives the day's timestamp (millis) as an Intent extra and displays the
 * date as the toolbar title.
 */
public class CalendarTakesActivity extends AppCompatActivity {

    private MaterialToolbar toolbar;
    private FrameLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so that the inflated
        // views use it.
        AppUtils.applyTheme(this, false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.calendarTakesLayout);

        // If the extra is missing this is -1, and that value still reaches the title and the
        // fragment without a check.
        long dayMillis = getIntent().getLongExtra("com.telrafen.android.pill.reminder.action_CALENDAR_DAY_MILLIS", -1);
        toolbar = findViewById(IdResIds.calendarToolbar);
        String dateText = AppUtils.formatDate(dayMillis, false);
        toolbar.setTitle(getString(StringResIds.calendarTitleFormat, dateText));

        toolbar.setNavigationOnClickListener(this::onBackClicked);

        fragmentContainer = findViewById(IdResIds.fragmentContainer);
        // The listener sits on the container but adjusts the toolbar as well, so both fields must
        // already be assigned.
        ViewCompat.setOnApplyWindowInsetsListener(fragmentContainer, this::applyWindowInsets);

        // On recreation the FragmentManager restores the earlier fragment itself, so the replace
        // runs only on first creation.
        if (savedInstanceState == null)
            MainActivity.replaceFragment(this, TakesListFragment.newInstance(ViewType.MONTH_CALENDAR, dayMillis), "com.telrafen.android.pill.reminder.action_CALENDAR_TAKES");
    }

    private void onBackClicked(View view) {
        finish();
    }

    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Each side takes the larger of the bar and cutout insets, e.g. a 24px status bar and a
        // 30px cutout give top = 30.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ViewGroup.MarginLayoutParams toolbarParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        toolbarParams.topMargin   = insets.top;
        toolbarParams.leftMargin  = insets.left;
        toolbarParams.rightMargin = insets.right;
        toolbar.setLayoutParams(toolbarParams);

        // The toolbar absorbs the top inset, so the container only takes the sides and the bottom.
        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();
        containerParams.leftMargin   = insets.left;
        containerParams.rightMargin  = insets.right;
        containerParams.bottomMargin = insets.bottom;
        fragmentContainer.setLayoutParams(containerParams);
        // CONSUMED stops the insets from reaching child views, which would otherwise pad twice.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The action string lets the caller's result handler recognise a request to refresh its
        // fragment.
        intent.setAction("com.telrafen.android.pill.reminder.action_REFRESH_FRAGMENT");
        setResult(RESULT_OK, intent);

        super.finish();
    }
}
