// Stand-in for AndroidX RecyclerView: a vertical ScrollView that creates and binds a ViewHolder for every
// item of its adapter, arranged by its LayoutManager (a list unless set or named in app:layoutManager);
// like the real list it binds at its layout pass: setAdapter and notifyDataSetChanged / notifyItem* ask for
// a layout, which shows the adapter's items of that time (shrunk z/x/A, s1 = scrollToPosition).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends ScrollView {
    public static final int NO_POSITION = -1;

    private final LinearLayout content;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private int pendingScrollPosition = NO_POSITION;
    private boolean pendingDataSetChange;
    private int changedStart = Integer.MAX_VALUE;
    private int changedEnd;

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        super.addView(content, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // With no layoutManager attribute this stub falls back to a vertical list, whereas
        // AndroidX RecyclerView lays out no items until a layout manager is set.
        layoutManager = layoutManagerFromXml(context, attrs);
    }

    private static LayoutManager layoutManagerFromXml(Context context, AttributeSet attrs) {
        String name = null;
        int spanCount = 1;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("layoutManager".equals(attrs.getAttributeName(i))) name = attrs.getAttributeValue(i);
            if ("spanCount".equals(attrs.getAttributeName(i))) spanCount = attrs.getAttributeIntValue(i, 1);
        }
        // Any other class name, such as a custom or staggered manager, gives a plain list here,
        // where AndroidX creates the named class by reflection.
        return name != null && name.contains("GridLayoutManager")
                ? new GridLayoutManager(context, spanCount) : new LinearLayoutManager(context);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.recyclerViews.remove(this);
        for (ViewHolder holder : holders) holder.position = NO_POSITION;
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) adapter.recyclerViews.add(this);
        arrange();
        dataSetChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        arrange();
    }

    public void scrollToPosition(int position) {
        pendingScrollPosition = position;
        requestLayout();
    }

    public void s1(int position) {
        scrollToPosition(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pendingDataSetChange || (changedStart < changedEnd && holders.size() != adapter.getItemCount())) {
            // The layout pass shows the adapter's current count, whatever was notified.
            bindAll();
        } else {
            bindChanged();
        }
        pendingDataSetChange = false;
        changedStart = Integer.MAX_VALUE;
        changedEnd = 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScrollPosition >= 0 && pendingScrollPosition < holders.size()) {
            View item = holders.get(pendingScrollPosition).itemView;
            int y = item.getTop();
            if (item.getParent() != content && item.getParent() instanceof View) {
                y += ((View) item.getParent()).getTop();
            }
            scrollTo(0, y);
        }
        pendingScrollPosition = NO_POSITION;
    }

    private ViewHolder create(int position) {
        int viewType = adapter.getItemViewType(position);
        ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
        holder.viewType = viewType;
        return holder;
    }

    private void bind(int position) {
        ViewHolder holder = holders.get(position);
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    void dataSetChanged() {
        pendingDataSetChange = true;
        requestLayout();
    }

    void itemsChanged(int start, int count) {
        changedStart = Math.min(changedStart, start);
        changedEnd = Math.max(changedEnd, start + count);
        requestLayout();
    }

    private void bindAll() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) holders.remove(holders.size() - 1).position = NO_POSITION;
        for (int p = 0; p < count; p++) {
            if (p >= holders.size()) {
                holders.add(create(p));
            } else if (holders.get(p).viewType != adapter.getItemViewType(p)) {
                holders.get(p).position = NO_POSITION;
                holders.set(p, create(p));
            }
            bind(p);
        }
        arrange();
    }

    private void bindChanged() {
        boolean replaced = false;
        for (int p = changedStart; p < changedEnd && p < holders.size(); p++) {
            if (holders.get(p).viewType != adapter.getItemViewType(p)) {
                holders.get(p).position = NO_POSITION;
                holders.set(p, create(p));
                replaced = true;
            }
            bind(p);
        }
        if (replaced) arrange();
    }

    private void arrange() {
        for (ViewHolder holder : holders) {
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
        }
        content.removeAllViews();
        List<View> views = new ArrayList<>();
        for (ViewHolder holder : holders) views.add(holder.itemView);
        layoutManager.arrange(content, views);
    }

    public abstract static class LayoutManager {
        /** Places the item views into the list's vertical content layout. */
        abstract void arrange(LinearLayout content, List<View> itemViews);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(recyclerViews)) view.dataSetChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (RecyclerView view : new ArrayList<>(recyclerViews)) view.itemsChanged(positionStart, itemCount);
        }

        public final void notifyItemInserted(int position) {
            // The layout pass binds every row from the adapter's current items.
            notifyDataSetChanged();
        }

        /** notifyItemChanged */
        public final void x(int position) {
            notifyItemChanged(position);
        }

        /** notifyItemInserted */
        public final void z(int position) {
            notifyItemInserted(position);
        }
    }
}
