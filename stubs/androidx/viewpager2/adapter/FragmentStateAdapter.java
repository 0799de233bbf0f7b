// Stand-in for AndroidX ViewPager2's FragmentStateAdapter: gives ViewPager2 one fragment per page, shown through the activity's FragmentManager.
package androidx.viewpager2.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class FragmentStateAdapter {
    private final FragmentManager fragmentManager;

    public FragmentStateAdapter(FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public abstract Fragment createFragment(int position);

    public abstract int getItemCount();

    /** Puts a new fragment for the page into the container, in place of the one shown before. */
    public void showPage(int containerId, int position) {
        fragmentManager.beginTransaction().replace(containerId, createFragment(position), "f" + position).commit();
    }
}
