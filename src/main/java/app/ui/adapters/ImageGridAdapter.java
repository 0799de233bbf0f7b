/*
 * Runs an editable grid of image thumbnails backed by a list of ImageItem whose final entry is an
 * add tile, appended by the constructor for an empty list and by loadImages. Tapping the add tile
 * asks the hosting activity, through ImagePickerCallbacks, to show the add-options sheet; tapping
 * a photo opens the full-screen viewer; a long press on a photo enters a selection mode shown as a
 * support ActionMode whose title counts the marked photos. selectionActive, selectedCount and
 * actionMode are shared by the click handlers, startSelection and stopSelection, and
 * deleteSelected drops the marked photos before asking the activity to refresh. The list can be
 * saved and restored as a JSON array of URLs.
 */
package app.ui.adapters;

import com.google.android.material.color.MaterialColors;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.nativead.ColorResIds;
import app.nativead.DrawableResIds;
import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.nativead.StringResIds;
import app.nativead.StyleResIds;

import app.quasatra.ui.ImagePickerCallbacks;

import app.settings.AddOptionsBottomSheet;

import app.ui.menu.RemoveItemsActionModeCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.telrafen.android.pill.reminder.activities.ImageViewActivity;
import com.telrafen.android.pill.reminder.data.ImageItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
    private final Activity activity;
    /**
     * Not final: deleteSelected, removeImage and loadImages replace it with a new list, so a list
     * passed to the constructor or taken from getItems earlier no longer tracks the grid after
     * those calls.
     */
    private ArrayList<ImageItem> items;
    private boolean selectionActive;
    /**
     * When true, the add tile ignores taps, long presses never start selection, and the viewer is
     * told editing is disabled.
     */
    private boolean readOnly;
    private Button addButton;
    private RecyclerView recyclerView;
    /**
     * Set to 1 when selection starts and moved by one on each toggle; reset to 0 by stopSelection.
     */
    private int selectedCount = 0;
    private AddOptionsBottomSheet listener;

    /**
     * Opened by startSelection; onItemClick finishes it when the add tile is tapped during
     * selection.
     */
    private ActionMode actionMode;


    public ImageGridAdapter(ArrayList<ImageItem> items, Activity activity, Button addButton, RecyclerView recyclerView, AddOptionsBottomSheet listener, boolean readOnly) {
        this.activity = activity;
        this.items = items;
        // An empty list gets the add tile here, and the tile is added to the caller's own list.
        if (items.size()==0) items.add(new ImageItem(null, true));
        this.selectionActive = false;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.readOnly = readOnly;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResIds.imageGridItem, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        MaterialCardView card = holder.getCard();
        ImageView image = holder.getImage();
        ImageView selectedIcon = holder.getSelectedIcon();
        ImageView removeIcon = holder.getRemoveIcon();

        ImageItem item = items.get(position);
        // Each branch sets the visibility of all three image views because a recycled holder may
        // still show the state of a different kind of tile.
        if (item.isAddItem()) {
            image.setImageDrawable(null);
            image.setBackgroundColor(activity.getResources().getColor(ColorResIds.addImageTile));
            selectedIcon.setBackgroundColor(activity.getResources().getColor(ColorResIds.addImageTile));
            // The add tile shows the add-photo icon in the selectedIcon view over the fixed
            // addImageTile color, with a card stroke of 1 pixel.
            selectedIcon.setImageResource(DrawableResIds.ic_add_photo);
            card.setStrokeWidth(1);
            image.setVisibility(View.VISIBLE);
            selectedIcon.setVisibility(View.VISIBLE);
            removeIcon.setVisibility(View.GONE);
        } else {
            card.setStrokeWidth(0);
            // Reads the imageBackground theme attribute from the activity, falling back to
            // Color.BLUE when the theme does not define it.
            int color = MaterialColors.getColor(activity, StyleResIds.imageBackground, Color.BLUE);
            image.setBackgroundColor(color);
            selectedIcon.setBackgroundColor(color);
            // A marked photo is loaded into selectedIcon instead of image, and the remove mark is
            // shown over it.
            if (item.isSelected()) {
                Glide.with(activity).load(item.getLocalizedUrl(activity)).into(selectedIcon);
                image.setVisibility(View.GONE);
                selectedIcon.setVisibility(View.VISIBLE);
                removeIcon.setVisibility(View.VISIBLE);
            } else {
                Glide.with(activity).load(item.getLocalizedUrl(activity)).into(image);
                image.setVisibility(View.VISIBLE);
                selectedIcon.setVisibility(View.GONE);
                removeIcon.setVisibility(View.GONE);
            }
        }

        // Both listeners are reset on every bind and resolve the position only when fired.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<ImageItem> getItems(){
        return items;
    }

    /**
     * Does nothing when no selection is active, and it does not finish the ActionMode. With
     * removeSelection false the marks stay and no redraw happens; with true every mark is cleared
     * and the whole grid is rebound.
     */
    public void stopSelection(boolean removeSelection){
        if (selectionActive) {
            selectionActive =false;
            selectedCount=0;
            if (removeSelection) {
                for (ImageItem item : items) {
                    if (item.isSelected()) item.setSelected(false);
                }
                notifyDataSetChanged();
            }
        }

    }

    /**
     * The add tile is never marked, because long press refuses it and a tap on it leaves
     * selection, so it always survives this filter.
     */
    public void deleteSelected(){
        ArrayList<ImageItem> updatedItems = new ArrayList<>();
        for (ImageItem i : items) {
            if (!i.isSelected()) {
                updatedItems.add(i);
            }
        }
        // The field is replaced before the activity's refreshImageList runs, so that call sees the
        // filtered list.
        items=updatedItems;
        ((ImagePickerCallbacks) activity).refreshImageList(this, addButton, recyclerView);
        notifyDataSetChanged();

    }
    public void addImage(String imageUrl){
        // Inserts at size()-1, just before the add tile, so the tile stays last: [a, b, add]
        // becomes [a, b, new, add]. The list must hold at least one item, or the index is -1.
        items.add(items.size()-1, new ImageItem(imageUrl, false));
        notifyDataSetChanged();
    }

    public void removeImage(String imageUrl){
        // Drops every item whose URL equals imageUrl, so duplicate copies all go; items with a
        // null URL are always kept.
        ArrayList<ImageItem> newItems = new ArrayList<>();
        for (ImageItem item: items){
            if (item.getUrl()!=null && item.getUrl().equals(imageUrl)) {
                continue;
            }
            newItems.add(item);
        }
        items =newItems;
        notifyDataSetChanged();
    }
    /**
     * The RemoveItemsActionModeCallback is given this adapter, the add button and the grid so its
     * actions can work on them.
     */
    ActionMode startActionMode(AppCompatActivity activity, ImageGridAdapter adapter, Button addButton, RecyclerView recyclerView) {
        return activity.startSupportActionMode(new RemoveItemsActionModeCallback(activity, adapter, addButton, recyclerView));
    }


    /**
     * Opens the ActionMode once per selection. The count starts at 1 because the only caller,
     * onItemLongClick, marks one photo right after.
     */
    public void startSelection(){
        if (!selectionActive) {
            selectionActive =true;
            ActionMode newMode = startActionMode((AppCompatActivity) activity, this, addButton, recyclerView);
            this.actionMode = newMode;
            selectedCount=1;
            updateActionTitle(activity, newMode,1);

        }
    }

    void finishActionMode(ActionMode actionMode){
        actionMode.finish();
    }

    void updateActionTitle(Context context, ActionMode mode, int selectedCount) {
        // The title is the selected_prefix string, a space, then the count; for a count of 3 it
        // ends in " 3".
        mode.setTitle(context.getString(StringResIds.selected_prefix) + " " + selectedCount);
    }

    /**
     * Writes only real photo URLs, leaving out the add tile: [photoA, photoB, add] becomes the
     * JSON array ["photoA","photoB"].
     */
    public String getImagesJson(){
        ArrayList<String>imageUrls=new ArrayList<>();

        for (ImageItem item : items) {
            if (!item.isAddItem()) imageUrls.add(item.getUrl());
        }
        return new Gson().toJson(imageUrls);
    }

    /**
     * Rebuilds the list from a JSON array of URLs, each as an unmarked non-add item, and appends
     * the add tile last; a null result from Gson leaves just the add tile. The RecyclerView is not
     * notified here.
     */
    public void loadImages(String imagesJson){
        items = new ArrayList<>();
        Type type = new TypeToken<List<String>>(){}.getType();
        ArrayList<String> list = new Gson().fromJson(imagesJson, type);

        if (list!=null) {
            for (String url : list) {
                items.add(new ImageItem(url,false));
            }
        }
        items.add(new ImageItem(null, true));
    }

    private void onItemClick(ImageViewHolder holder, View view) {
        int position=holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;

        ImageItem item = items.get(position);
        if (item.isAddItem()) {
            // In read-only mode a tap on the add tile does nothing.
            if (readOnly) return;
            // Tapping the add tile during selection clears every mark and closes the ActionMode
            // before the options sheet opens.
            if (selectionActive)
            {stopSelection(true);
            finishActionMode(actionMode);}
            ((ImagePickerCallbacks) activity).showOptionsSheet((AppCompatActivity) activity, listener);
        } else if (!selectionActive) {
            // Outside selection a photo tap opens ImageViewActivity with the whole list, add tile
            // included, plus the tapped URL and the read-only flag, through the activity's result
            // launcher.
            Intent intent = new Intent(activity, ImageViewActivity.class);
            intent.putExtra("com.telrafen.android.pill.reminder.action.ALL_IMAGES", items);
            intent.putExtra("com.telrafen.android.pill.reminder.action.CURRENT_IMAGE_URL", items.get(position).getUrl());
            intent.putExtra("com.telrafen.android.pill.reminder.action.EDIT_OPERATIONS_DISABLED", readOnly);
            ((ImagePickerCallbacks) activity).getImageViewerLauncher().launch(intent);
        } else {
            // Inside selection a tap toggles this photo's mark, moves the count by one, and
            // refreshes the title and this tile only.
            if (item.isSelected()) {
                item.setSelected(false);
                selectedCount--;
            } else {
                item.setSelected(true);
                selectedCount++;
            }
            updateActionTitle(activity, actionMode, selectedCount);
            notifyItemChanged(position);
        }
    }

    private boolean onItemLongClick(ImageViewHolder holder, View v) {
        // The press is left unconsumed (false) in read-only mode, while a selection is active, or
        // on the add tile.
        if (readOnly) return false;
        if (selectionActive) return false;

        int position=holder.getAdapterPosition();
        // A stale position consumes the press without starting selection.
        if (position == RecyclerView.NO_POSITION) return true;

        ImageItem item = items.get(position);
        if (item.isAddItem()) return false;

        startSelection();
        item.setSelected(true);
        notifyItemChanged(position);
        return true;
    }

    /**
     * Caches the card, thumbnail, selected-state image and remove mark of one tile.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private final MaterialCardView card;
        private final ImageView image;
        private final ImageView selectedIcon;
        private final ImageView removeIcon;
        public ImageViewHolder(View itemView) {
            super(itemView);
            card=itemView.findViewById(IdResIds.imageCard);
            image=itemView.findViewById(IdResIds.imageThumb);
            selectedIcon=itemView.findViewById(IdResIds.imageSelected);
            removeIcon=itemView.findViewById(IdResIds.imageRemoveMark);
        }

        public ImageView getImage() {
            return image;
        }

        public MaterialCardView getCard() {
            return card;
        }

        public ImageView getSelectedIcon() {
            return selectedIcon;
        }

        public ImageView getRemoveIcon() {
            return removeIcon;
        }
    }

}
