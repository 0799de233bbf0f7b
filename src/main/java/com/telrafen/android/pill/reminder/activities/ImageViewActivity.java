package com.telrafen.android.pill.reminder.activities;

import dialog.AlertDialogBuilder;

import app.nativead.DrawableResIds;
import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.nativead.StringResIds;
import app.ui.adapters.ImagePagerAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.telrafen.android.pill.reminder.data.ImageItem;

import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Full-screen image viewer activity that displays images in a horizontal
 * swipeable pager. Unless edit operations are disabled, it can ask the caller
 * to remove the currently displayed image.
 */
public class ImageViewActivity extends AppCompatActivity {

    private MaterialToolbar toolbar;
    private ViewPager2 viewPager;
    private ImagePagerAdapter adapter;
    private ArrayList<ImageItem> images;
    private String currentImageUrl;
    private boolean editOperationsDisabled = false;

    /**
     * Finds the position of the image the user clicked to see.
     *
     * @param currentImageUrl The url of the image the user clicked to see.
     * @param images          All of the images to show.
     * @return The index of the first image with that url, or 0 if none matches.
     */
    public static int indexOfImage(String currentImageUrl, ArrayList<ImageItem> images) {
        // Items with a null url are skipped, and a null currentImageUrl matches nothing. Both
        // cases, like an empty list, fall back to 0.
        for (int i = 0; i < images.size(); i++)
            if (images.get(i).getUrl() != null)
                if (images.get(i).getUrl().equals(currentImageUrl)) return i;

        return 0;
    }

    private void onBackClicked(View view) {
        finish(); // closes the activity when the Back button is clicked
    }

    private void removeCurrentImage(DialogInterface dialog, int which) {
        /* indicates that a delete is needed */
        Intent imageDeleteIntent = new Intent();
        imageDeleteIntent.setAction("com.telrafen.android.pill.reminder.action.REMOVE_IMAGE");
        // The url comes from the pager's current position, not from currentImageUrl, so it follows
        // any swipes. Positions match because images holds exactly what the adapter shows.
        imageDeleteIntent.putExtra("com.telrafen.android.pill.reminder.action.IMAGE_URL", images.get(viewPager.getCurrentItem()).getUrl());
        setResult(RESULT_OK, imageDeleteIntent);

        // The result is set before finishing so the caller receives it.
        finish();
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
    }

    /**
     * Only the delete item is consumed; any other item returns false.
     */
    private boolean onDeleteMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == IdResIds.deleteMenuItem) {
            // The delete option was selected, so we display an alert
            // that confirms that we want to delete

            new AlertDialogBuilder(this).setTitle(getString(StringResIds.deleteImageTitle))
                    .setMessage(getString(StringResIds.deleteImageMessage))
                    .setPositiveButton(android.R.string.ok, this::removeCurrentImage)
                    .setNegativeButton(android.R.string.cancel, ImageViewActivity::onCancelClicked)
                    .setIcon(DrawableResIds.alertIcon)
                    .show();

            return true;
        }

        return false;
    }

    /**
     * Margins are applied to whatever view the listener is attached to, here the toolbar: top for
     * the status bar, sides for cutouts.
     */
    private static WindowInsetsCompat applyImageInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin   = insets.top;
        params.leftMargin  = insets.left;
        params.rightMargin = insets.right;
        view.setLayoutParams(params);
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this, false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.imageViewLayout);

        toolbar = findViewById(IdResIds.imageToolbar);
        toolbar.setTitle(StringResIds.imageViewTitle);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        toolbar.setOnMenuItemClickListener(this::onDeleteMenuItemSelected);

        ViewCompat.setOnApplyWindowInsetsListener(toolbar, ImageViewActivity::applyImageInsets);

        Intent intent = getIntent();
        images = new ArrayList<>();

        ArrayList<ImageItem> allImageItems = intent.getParcelableArrayListExtra("com.telrafen.android.pill.reminder.action.ALL_IMAGES");
        // Add-placeholder items are dropped, so pager positions, indexOfImage and
        // removeCurrentImage all index the same filtered list.
        for (ImageItem item : allImageItems)
            if (!item.isAddItem()) images.add(item);

        currentImageUrl = intent.getStringExtra("com.telrafen.android.pill.reminder.action.CURRENT_IMAGE_URL");
        viewPager = findViewById(IdResIds.viewPager);
        adapter = new ImagePagerAdapter(this, images);
        viewPager.setAdapter(adapter);
        // The start index is computed on the filtered list, matching the adapter's positions.
        viewPager.setCurrentItem(indexOfImage(currentImageUrl, images));

        // This leaves a 25dp gap between neighbouring pages while swiping.
        int pageMargin = (int) AppUtils.dpToPx(25.0f, this);
        MarginPageTransformer marginPageTransformer = new MarginPageTransformer(pageMargin);
        viewPager.setPageTransformer(marginPageTransformer);

        editOperationsDisabled = intent.getBooleanExtra("com.telrafen.android.pill.reminder.action.EDIT_OPERATIONS_DISABLED", false);
        // Hiding the delete item leaves no path to removeCurrentImage, so no removal result can be
        // returned.
        if (editOperationsDisabled) toolbar.getMenu().findItem(IdResIds.deleteMenuItem).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handles clicks on the menu options in the toolbar
        int itemId = item.getItemId();

        // The home item also closes the activity; toolbar navigation is handled separately by
        // onBackClicked.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
