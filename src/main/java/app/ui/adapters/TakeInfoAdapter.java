/*
 * Lists medicine takes for TakesListFragment, with adapter position 0 reserved for a native ad and
 * each later position showing one TakeInfo row. Outside selection a tap opens a popup that marks
 * the take as taken or missed, writing through PillDatabaseHelper and updating the item. A long
 * press enters selection mode, where taps toggle checks and the fragment's action mode title
 * follows selectedCount. Through the SelectableListController methods the fragment can save a
 * status on, or delete, every checked take and then end selection. Rows are grouped by day, with a
 * header where the date text changes and dividers between rows of the same day, except in the
 * month calendar view.
 */
package app.ui.adapters;

import com.google.android.material.color.MaterialColors;

import app.alarm.DosageResources;

import app.nativead.ColorResIds;
import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.nativead.NativeAdHolder;
import app.nativead.RawResIds;
import app.nativead.StyleResIds;

import app.settings.TakesListFragment;

import app.util.AppUtils;

import enums.ViewType;

import labels.TakeStatusLabels;

import database.PillDatabaseHelper;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telrafen.android.pill.reminder.data.GeneralInfo;
import com.telrafen.android.pill.reminder.data.TakeInfo;

import java.util.ArrayList;

public class TakeInfoAdapter extends RecyclerView.Adapter<TakeInfoAdapter.TakeInfoViewHolder> implements SelectableListController {
    private static final String TAG = CourseAdapter.class.getSimpleName();
    /**
     * Supplies the context, owns the action mode and is the lifecycle owner for the ad observer.
     */
    private final TakesListFragment host;
    private final ViewType viewMode;
    /**
     * Lowercased once here so bind only has to lowercase each name before the contains check; null
     * turns highlighting off.
     */
    private final String query;
    /**
     * Entries from index 1 on are cast to TakeInfo when bound; bind never reads index 0.
     */
    private ArrayList<? extends GeneralInfo> items;
    private boolean selectionMode;
    /**
     * Starts at 1 from a long press and is reset to 0 when selection stops.
     */
    private int selectedCount = 0;

    public TakeInfoAdapter(ArrayList<TakeInfo> items, TakesListFragment host,
                       String query, ViewType viewMode) {
        this.host = host;
        this.items = items;
        this.viewMode = viewMode;
        this.selectionMode = false;

        this.query = query != null ? query.toLowerCase() : null;

        // Observed with the fragment as lifecycle owner, so updates stop when the fragment's
        // lifecycle ends; each emitted ad only rebinds row 0.
        NativeAdHolder.getInstance()
                .getNativeAdLiveData()
                .observe(host, this::onNativeAdLoaded);
    }
    private void onNativeAdLoaded(NativeAd nativeAd) {
        // Only row 0 shows the ad, so only that row is rebound.
        notifyItemChanged(0);
    }

    /**
     * actionStatusTaken calls setStatus(false), which stores "ok". actionStatusMissed calls
     * setStatus(true), which stores "missed". Other IDs return false so the menu can handle them.
     */
    private boolean onMenuItemClick(GeneralInfo item, int position, MenuItem menuItem) {
        if (menuItem.getItemId() == IdResIds.actionStatusTaken) {
            setStatus(item, false);
            // Rebinds the tapped row so its status icon and tint show the stored value.
            notifyItemChanged(position);
            return true;
        }else if (menuItem.getItemId() == IdResIds.actionStatusMissed) {
            setStatus(item, true);
            notifyItemChanged(position);
            return true;
        }
        return false;
    }
    private void onItemClick(TakeInfoViewHolder holder, ImageView statusIcon, View v) {
        int position = holder.getAdapterPosition();
        // A stale position drops the tap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        GeneralInfo item = items.get(position);
        if (!selectionMode) {

            // Anchored to the status icon, so the popup opens beside it.
            PopupMenu popup = new PopupMenu(host.requireContext(), statusIcon);
            popup.getMenuInflater().inflate(RawResIds.take_status_popup, popup.getMenu());
            popup.setOnMenuItemClickListener(menuItem -> onMenuItemClick(item, position, menuItem));

            // Popup menus hide item icons by default; setOptionalIconsVisible on the MenuBuilder
            // shows them.
            if (popup.getMenu() instanceof MenuBuilder) {
                MenuBuilder menuBuilder = (MenuBuilder) popup.getMenu();
                menuBuilder.setOptionalIconsVisible(true);

                for (MenuItem menuItem : menuBuilder.getVisibleItems()) {
                    int horizontalPaddingDp = 5;
                    // 5dp in pixels for the display density, such as 10 px at density 2.0.
                    int horizontalPaddingPx = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            horizontalPaddingDp,
                            host.requireContext().getResources().getDisplayMetrics()
                    );
                    if (menuItem.getIcon() != null) {
                        // On LOLLIPOP and older the icons are shown unwrapped and untinted.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

                            // Wraps the icon in an inset to add horizontal padding. actionStatusMissed
                            // is tinted ColorResIds.statusMissed and actionStatusTaken
                            // ColorResIds.statusTaken, the same colors bind uses for "missed" and
                            // "ok".
                            Drawable icon = new InsetDrawable(menuItem.getIcon(), horizontalPaddingPx, 0, horizontalPaddingPx, 0);
                            if (menuItem.getItemId() == IdResIds.actionStatusMissed) {
                                icon.setColorFilter(host.requireContext().getResources().getColor(ColorResIds.statusMissed), PorterDuff.Mode.SRC_IN);
                            } else if (menuItem.getItemId() == IdResIds.actionStatusTaken) {
                                icon.setColorFilter(host.requireContext().getResources().getColor(ColorResIds.statusTaken), PorterDuff.Mode.SRC_IN);
                            }

                            menuItem.setIcon(icon);
                        }
                    }
                }

            }

            popup.show();

        } else {
            // In selection mode a tap toggles the check instead of opening the popup, keeps
            // selectedCount in step, and refreshes the fragment's title and this row.
            if (item.isChecked()) {
                item.setChecked(false);
                selectedCount--;
            } else {
                item.setChecked(true);
                selectedCount++;
            }

            host.updateActionModeTitle(selectedCount, true);
            notifyItemChanged(position);
        }
    }

    private boolean onItemLongClick(TakeInfoViewHolder holder, View v) {
        // A long press during selection is not consumed.
        if (selectionMode) {
            return false;
        }

        int position = holder.getAdapterPosition();
        // A stale position consumes the press without starting selection.
        if (position == RecyclerView.NO_POSITION) return true;

        // Selection mode and its count of 1 are set only for a valid position.
        startSelection();

        GeneralInfo item = items.get(position);
        // startSelection already counted this row as 1, so checking it leaves the count unchanged.
        item.setChecked(true);
        notifyItemChanged(position);

        return true;
    }
    /**
     * Writes the status to the database first, then mirrors it on the item so the next bind shows
     * it. The item must be a TakeInfo, and each call makes a new PillDatabaseHelper from the
     * fragment's context.
     */
    public void setStatus(GeneralInfo item, boolean status)
    {
        PillDatabaseHelper databaseHelper= new PillDatabaseHelper(host.getContext());
        if (status) {
            databaseHelper.updateTakeStatus(item.getId(), "missed");
            ((TakeInfo) item).setStatus("missed");
        }
        else {
            databaseHelper.updateTakeStatus(item.getId(), "ok");
            ((TakeInfo) item).setStatus("ok");
        }
        }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(TakeInfoViewHolder holder,  int position) {
        ImageView photoIcon=holder.getPhotoIcon();
        ImageView selectedIcon=holder.getSelectedIcon();
        ImageView checkedIcon= holder.getCheckedIcon();
        TextView dateText=holder.getDateText();
        TextView timeText=holder.getTimeText();
        TextView nameText=holder.getNameText();
        TextView dosageText=holder.getDosageText();
        ImageView statusIcon= holder.getStatusIcon();
        ConstraintLayout dayHeaderLayout = holder.getDayHeaderLayout();
        TextView dayHeader =holder.getDayHeaderText();
        View divider=holder.getDivider();

        ConstraintLayout footerLayout= holder.getFooterLayout();

        ConstraintLayout rowLayout = holder.getRowLayout();
        ConstraintLayout actionLayout = holder.getActionLayout();
        TextView headerInfo = holder.getHeaderText();
        NativeAdView adView = holder.getAdView();
        TextView adHeadline = holder.getAdHeadline();
        TextView adBody = holder.getAdBody();
        ImageView adIcon = holder.getAdIcon();
        MediaView adMedia = holder.getAdMedia();
        Button adButton = holder.getAdButton();



        // Row 0 hides the row layout and binds no listeners. Its ad layout shows the loaded native
        // ad, if any, while ads are shown.
        if (position == 0) {
            actionLayout.setVisibility(View.GONE);
            rowLayout.setVisibility(View.GONE);
            NativeAd nativeAd = NativeAdHolder.getInstance().getNativeAd();
            if (nativeAd != null && AppUtils.shouldShowAds(host.requireContext())) {
                AppUtils.bindNativeAdView(adHeadline, adBody, adIcon, adMedia, adButton, nativeAd, actionLayout, adView, headerInfo);
            }
        }
        else {
            // The ad layout is hidden on every data row because one row layout serves both kinds
            // of row.
            actionLayout.setVisibility(View.GONE);
            rowLayout.setVisibility(View.VISIBLE);

            TakeInfo item = (TakeInfo) items.get(position);


            // Gives the icon for this take's medicine type, shown in the plain or the selected
            // icon view.
            DosageResources labelInfo = new DosageResources(item.getMedType(), host.requireContext());
            // A checked row swaps the plain type icon for the selected one plus a check mark and
            // takes the rowSelectedBackground theme color; the colors fall back to blue or white
            // when the theme lacks the attribute.
            if (item.isChecked()) {
                photoIcon.setVisibility(View.GONE);
                selectedIcon.setVisibility(View.VISIBLE);
                checkedIcon.setVisibility(View.VISIBLE);
                selectedIcon.setImageResource(labelInfo.getIconId());
                footerLayout.setBackgroundColor(MaterialColors.getColor(host.requireContext(), StyleResIds.rowSelectedBackground, Color.BLUE));
            }else {
                photoIcon.setVisibility(View.VISIBLE);
                selectedIcon.setVisibility(View.GONE);
                checkedIcon.setVisibility(View.GONE);
                photoIcon.setImageResource(labelInfo.getIconId());
                footerLayout.setBackgroundColor(MaterialColors.getColor(host.requireContext(), StyleResIds.rowBackground, Color.WHITE));
            }
            if (viewMode != ViewType.MONTH_CALENDAR) {
                // Position 1 is the first data row and always gets a header; a later row hides it
                // when the row before has the same date text. With dates Mon, Mon, Tue at
                // positions 1 to 3, headers show on 1 and 3.
                if (position != 1 && ((TakeInfo) items.get(position - 1)).getDateText(host.requireContext()).equals(item.getDateText(host.requireContext()))) {
                    dayHeaderLayout.setVisibility(View.GONE);
                } else {
                    dayHeaderLayout.setVisibility(View.VISIBLE);
                    dayHeader.setText(item.getRelativeDate(host.requireContext()));
                }

                // The divider shows only when this row is not last and the next row has the same
                // date text; with Mon, Mon, Tue at positions 1 to 3 it shows on 1 and is hidden on
                // 2 and 3.
                if (position != items.size() - 1 && (position >= items.size() - 1 || ((TakeInfo) items.get(position + 1)).getDateText(host.requireContext()).equals(item.getDateText(host.requireContext())))) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            }
            else {
                // The month calendar view shows no day headers and a divider on every row.
                dayHeaderLayout.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
            }
            // Left-aligned and padded with spaces to at least 10 characters, so a 6-character date
            // gets 4 trailing spaces; longer text is not cut.
            String dateToShow = String.format("%-10s", item.getDateText(host.requireContext()));
            dateText.setText(dateToShow);

            // 24-hour or 12-hour time, as AppUtils.is24HourFormat reports for this context.
            String formattedTime = item.getTimeText(AppUtils.is24HourFormat(host.requireContext()));
            timeText.setText(formattedTime);

            // The icon comes from TakeStatusLabels for the status string; the tint is chosen
            // separately below.
            statusIcon.setImageResource(TakeStatusLabels.getTakeStatusIcon(host.requireContext(), item.getStatus()));
            int iconTintColor = host.requireContext().getResources().getColor(ColorResIds.statusUnknown);
            // The tint defaults to ColorResIds.statusUnknown. "ok" maps to statusTaken, "missed" to
            // statusMissed, and "unknown" or any other note keeps statusUnknown.
            switch (item.getStatus()) {
                case "ok": {
                    iconTintColor = host.requireContext().getResources().getColor(ColorResIds.statusTaken);
                    break;
                }case "missed": {
                    iconTintColor = host.requireContext().getResources().getColor(ColorResIds.statusMissed);
                    break;
                }case "unknown": {
                    iconTintColor = host.requireContext().getResources().getColor(ColorResIds.statusUnknown);
                    break;
                }
            }


            // ImageViewCompat applies the tint list on older API levels as well.
            ImageViewCompat.setImageTintList(statusIcon, ColorStateList.valueOf(iconTintColor));
            String name = item.getName();
            // Highlighting applies only when a query exists and the lowercased name contains it.
            if (query!=null && name.toLowerCase().contains(query)) {
                nameText.setText(AppUtils.highlightMatch(name, query, host.requireContext()));
            } else {
                nameText.setText(name);
            }

            dosageText.setText(item.getDosage());

            // Listeners are set only on data rows; the status icon is passed along to anchor the
            // popup.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, statusIcon, v));
            holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
        }
    }
    @Override
    public TakeInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position, the ad row included, uses the single takeRow layout, and bind picks
        // which part is visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResIds.takeRow, parent, false);
        return new TakeInfoViewHolder(view);
    }


    /**
     * Opens the fragment's action mode once per selection; the count starts at 1 for the row the
     * long press checks next.
     */
    public void startSelection(){
        if (!selectionMode) {
            selectionMode =true;
            host.startActionMode();
            selectedCount=1;
            host.updateActionModeTitle(selectedCount, true);
        }
    }
    @Override
    public int getSelectedCount(){
        return selectedCount;
    }

    @Override
    public ArrayList<? extends GeneralInfo> getItems(){
        return items;
    }
    @Override
    public void editCourse(long courseId){

    }

    @Override
    public void stopSelection(boolean removeSelection) {
        if (selectionMode) {
            selectionMode = false;
            selectedCount = 0;
            if (removeSelection) {
                for (GeneralInfo item : items) {
                    if (item != null && item.isChecked()) {
                        item.setChecked(false);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void saveSelected(boolean status){
        for (GeneralInfo item : items) {
            if (item != null && item.isChecked()) {
                setStatus(item, status);
                item.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public void deleteSelected(){
        // Checked takes are deleted from the database and left out of the new list, while every
        // other entry, null ones included, keeps its order. The fragment's updateEmptyState runs
        // after the rebind.
        ArrayList<GeneralInfo> updatedItems = new ArrayList<>();
        for (GeneralInfo item : items) {
            if (item != null && item.isChecked()) {
                new PillDatabaseHelper(host.getContext()).deleteTake(item);
            }else {
                updatedItems.add(item);
            }
        }
        items=updatedItems;
        notifyDataSetChanged();
        host.updateEmptyState();
    }
    @Override
    public void finishSelected(){
    }

    @Override
    public int getItemCount() {
        // Includes index 0, which is shown as the ad row.
        return items.size();
    }
    @Override
    public void setItems(ArrayList<? extends GeneralInfo> items){
        // Replaces the list without notifying, so the caller must trigger a rebind.
        this.items=items;
    }
    /**
     * Looks up the views of both the take row and the ad row once per inflated layout.
     */
    public class TakeInfoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photoIcon;
        private final ImageView selectedIcon;
        private final ImageView checkedIcon;
        private final TextView dateText;
        private final TextView timeText;
        private final TextView nameText;
        private final TextView dosageText;
        private final ImageView statusIcon;
        private final ConstraintLayout dayHeaderLayout;
        private final View dividerView;
        private final TextView dayHeaderText;
        private final ConstraintLayout footerLayout;
        private final ConstraintLayout rowLayout;
        private final ConstraintLayout actionLayout;
        private final TextView headerText;
        private final NativeAdView adView;
        private final TextView adHeadline;
        private final TextView adBody;
        private final ImageView adIcon;
        private final MediaView adMedia;
        private final Button adButton;
        public TakeInfoViewHolder(View itemView) {
            super(itemView);
            photoIcon=itemView.findViewById(IdResIds.itemTypeIcon);
            selectedIcon=itemView.findViewById(IdResIds.itemSelectedIcon);
            checkedIcon= itemView.findViewById(IdResIds.itemCheckedIcon);
            dateText=itemView.findViewById(IdResIds.itemDateText);
            timeText=itemView.findViewById(IdResIds.takeTimeText);
            nameText=itemView.findViewById(IdResIds.itemNameText);
            dosageText=itemView.findViewById(IdResIds.itemDoseText);
            statusIcon= itemView.findViewById(IdResIds.takeStatusIcon);
            rowLayout=itemView.findViewById(IdResIds.takeDoseLayout);
            actionLayout=itemView.findViewById(IdResIds.takeAdLayout);
            headerText = itemView.findViewById(IdResIds.takeAdLabel);
            adView=itemView.findViewById(IdResIds.adView);
            adHeadline=itemView.findViewById(IdResIds.adHeadline);
            adBody=itemView.findViewById(IdResIds.adBody);
            adIcon=itemView.findViewById(IdResIds.adIcon);
            adMedia=itemView.findViewById(IdResIds.adMedia);
            adButton=itemView.findViewById(IdResIds.adCallToAction);

            dayHeaderText = itemView.findViewById(IdResIds.takeDayHeaderText);
            dayHeaderLayout= itemView.findViewById(IdResIds.takeDayHeaderLayout);
            dividerView= itemView.findViewById(IdResIds.takeDivider);
            footerLayout = itemView.findViewById(IdResIds.itemRowLayout);
        }

        public ConstraintLayout getActionLayout() {
            return actionLayout;
        }

        public NativeAdView getAdView() {
            return adView;
        }

        public TextView getDosageText() {
            return dosageText;
        }

        public ConstraintLayout getFooterLayout() {
            return footerLayout;
        }

        public ImageView getSelectedIcon() {
            return selectedIcon;
        }

        public ImageView getCheckedIcon() {
            return checkedIcon;
        }

        public TextView getNameText() {
            return nameText;
        }

        public ImageView getPhotoIcon() {
            return photoIcon;
        }

        public ConstraintLayout getDayHeaderLayout() {
            return dayHeaderLayout;
        }

        public TextView getDayHeaderText() {
            return dayHeaderText;
        }

        public TextView getDateText() {
            return dateText;
        }

        public TextView getAdBody() {
            return adBody;
        }

        public Button getAdButton() {
            return adButton;
        }

        public ImageView getAdIcon() {
            return adIcon;
        }

        public MediaView getAdMedia() {
            return adMedia;
        }

        public TextView getAdHeadline() {
            return adHeadline;
        }

        public ConstraintLayout getRowLayout() {
            return rowLayout;
        }

        public View getDivider() {
            return dividerView;
        }

        public ImageView getStatusIcon() {
            return statusIcon;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public TextView getHeaderText() {
            return headerText;
        }
    }

}
