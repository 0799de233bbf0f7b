// Stand-in for AndroidX RecyclerView's LinearLayoutManager: one item under the other.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    @Override
    void arrange(LinearLayout content, List<View> itemViews) {
        for (View view : itemViews) content.addView(view);
    }
}
