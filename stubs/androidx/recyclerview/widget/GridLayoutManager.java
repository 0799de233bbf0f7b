// Stand-in for AndroidX RecyclerView's GridLayoutManager: rows of spanCount equally wide cells.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import java.util.List;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A span count below 1 becomes 1 here, where AndroidX GridLayoutManager throws
        // IllegalArgumentException.
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    void arrange(LinearLayout content, List<View> itemViews) {
        for (int start = 0; start < itemViews.size(); start += spanCount) {
            LinearLayout row = new LinearLayout(content.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = start; i < start + spanCount; i++) {
                if (i >= itemViews.size()) {
                    row.addView(new Space(content.getContext()), new LinearLayout.LayoutParams(0, 0, 1f));
                    continue;
                }
                View view = itemViews.get(i);
                ViewGroup.LayoutParams source = view.getLayoutParams();
                LinearLayout.LayoutParams cell = new LinearLayout.LayoutParams(0,
                        source == null || source.height == ViewGroup.LayoutParams.MATCH_PARENT
                                ? ViewGroup.LayoutParams.WRAP_CONTENT : source.height, 1f);
                if (source instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) source;
                    cell.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
                }
                row.addView(view, cell);
            }
            content.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
