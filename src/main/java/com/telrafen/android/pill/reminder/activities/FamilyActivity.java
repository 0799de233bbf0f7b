/*
 * Hosts the family list screen. onCreate inflates the layout, wires the add button, and installs a
 * FamilyListFragment on first creation only. The button has no logic of its own: each click goes
 * to whatever fragment is in the container at that moment. An insets listener adds margins to the
 * toolbar, the container and the button, and finish() returns RESULT_OK with a refresh action.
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
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.settings.FamilyListFragment;
import app.util.AppUtils;

/**
 * Activity that hosts the {@link FamilyListFragment}. Its floating action
 * button forwards clicks to the fragment, and finishing reports a refresh
 * result back to the caller.
 */
public class FamilyActivity extends AppCompatActivity {

    private MaterialToolbar toolbar;
    private FrameLayout fragmentContainer;
    private FloatingActionButton addButton;

    private void onAddButtonClicked(View view) {
        // The fragment is looked up at click time rather than kept in a field, so it is still
        // found after the FragmentManager recreates it.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(IdResIds.fragmentContainer);

        // instanceof is false for null, so a click while the container is empty does nothing.
        if (currentFragment instanceof FamilyListFragment)
            ((FamilyListFragment) currentFragment).onAddClicked();
    }

    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ViewGroup.MarginLayoutParams toolbarParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        toolbarParams.topMargin   = insets.top;
        toolbarParams.leftMargin  = insets.left;
        toolbarParams.rightMargin = insets.right;
        toolbar.setLayoutParams(toolbarParams);

        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();
        containerParams.leftMargin   = insets.left;
        containerParams.rightMargin  = insets.right;
        containerParams.bottomMargin = insets.bottom;
        fragmentContainer.setLayoutParams(containerParams);

        // Each margin is the inset plus a fixed 10dp gap. At 3x density that gap is 30px, so a
        // 48px navigation bar on the right gives rightMargin = 78.
        ViewGroup.MarginLayoutParams buttonParams = (ViewGroup.MarginLayoutParams) addButton.getLayoutParams();
        // dpToPx returns a float, and the cast truncates it to whole pixels.
        buttonParams.leftMargin   = insets.left   + (int) AppUtils.dpToPx(10.0f, this);
        buttonParams.rightMargin  = insets.right  + (int) AppUtils.dpToPx(10.0f, this);
        buttonParams.bottomMargin = insets.bottom + (int) AppUtils.dpToPx(10.0f, this);
        addButton.setLayoutParams(buttonParams);
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void finish() {
        // The caller receives this refresh action whenever the activity finishes, whether or not
        // anything changed.
        Intent intent = new Intent();
        intent.setAction("com.telrafen.android.pill.reminder.action_REFRESH_FRAGMENT");
        setResult(RESULT_OK, intent);

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this, false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.familyLayout);

        // addButton, fragmentContainer and toolbar are all dereferenced in applyWindowInsets, so
        // they are assigned before the listener is installed.
        addButton = findViewById(IdResIds.addButton);
        addButton.setOnClickListener(this::onAddButtonClicked);

        fragmentContainer = findViewById(IdResIds.fragmentContainer);
        toolbar = findViewById(IdResIds.familyToolbar);
        ViewCompat.setOnApplyWindowInsetsListener(fragmentContainer, this::applyWindowInsets);

        // When the activity is recreated the saved fragment is restored, so the fragment is added
        // only when there is no saved state.
        if (savedInstanceState == null)
            MainActivity.replaceFragment(this, FamilyListFragment.newInstance(), "com.telrafen.android.pill.reminder.action_FAMILY");
    }
}
