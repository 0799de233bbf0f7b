// Stand-in for AndroidX ViewPager2's MarginPageTransformer: keeps a gap of the given pixels between neighbouring pages.
package androidx.viewpager2.widget;

import android.view.View;

public final class MarginPageTransformer implements ViewPager2.PageTransformer {
    private final int marginPx;

    public MarginPageTransformer(int marginPx) {
        if (marginPx < 0) throw new IllegalArgumentException("Margin must be non-negative");
        this.marginPx = marginPx;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(marginPx * position);
    }
}
