/*
 * Feeds a ViewPager2 with one PhotoViewFragment per ImageItem in the list, by position. Each
 * fragment gets its image URL through a Bundle argument under the URL_PARAMETER key.
 */
package app.ui.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.telrafen.android.pill.reminder.activities.ImageViewActivity;
import com.telrafen.android.pill.reminder.data.ImageItem;

import app.settings.PhotoViewFragment;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentStateAdapter {
    private ArrayList<ImageItem> images;

    public ImagePagerAdapter(ImageViewActivity activity, ArrayList<ImageItem> images) {
        super(activity);
        this.images = images;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = new PhotoViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.telrafen.android.pill.reminder.action.URL_PARAMETER", images.get(position).getUrl());
        // Passing the URL as arguments lets FragmentStateAdapter recreate the fragment after a
        // state restore.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
