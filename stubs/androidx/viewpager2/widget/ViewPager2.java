// Stand-in for AndroidX ViewPager2: shows the current page's fragment of a FragmentStateAdapter; a horizontal
// fling or setCurrentItem moves to another page.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ViewPager2 extends FrameLayout {
    private final FrameLayout pageContainer;
    private final GestureDetector gestures;
    private FragmentStateAdapter adapter;
    private PageTransformer pageTransformer;
    private int currentItem;
    private int shownItem = -1;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageContainer = new FrameLayout(context);
        pageContainer.setId(View.generateViewId());
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a fling changes pages here; a slow drag that AndroidX would settle on a
                // neighbouring page does nothing.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                setCurrentItem(currentItem + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setAdapter(FragmentStateAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        shownItem = -1;
        showCurrent();
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getItemCount() == 0) return;
        currentItem = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        showCurrent();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setPageTransformer(PageTransformer transformer) {
        pageTransformer = transformer;
        if (transformer != null) transformer.transformPage(pageContainer, 0f);
    }

    private void showCurrent() {
        if (adapter == null || adapter.getItemCount() == 0 || currentItem == shownItem) return;
        shownItem = currentItem;
        adapter.showPage(pageContainer.getId(), currentItem);
        // Pages never slide here, so transformers only see position 0, unlike AndroidX, which
        // passes each page's offset while scrolling.
        if (pageTransformer != null) pageTransformer.transformPage(pageContainer, 0f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return true;
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
