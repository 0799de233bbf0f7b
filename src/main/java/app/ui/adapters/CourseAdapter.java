/*
 * Shows medication courses as RecyclerView rows and lets the user open one for editing, select
 * several to delete or finish, or record an immediate take for an as-needed course. Binding reads
 * each CourseInfo and sets icons, texts, colours, a progress bar and counters, and the fixed
 * ViewType mode switches rows between the archive look and the active look. A long press enters
 * selection mode through enableSelection. After that, taps toggle each item's checked flag and
 * keep selectedCount in step, reporting it to the host's action-mode title. deleteSelected and
 * finishSelected act on the checked flags, replace the list with the unchecked items and
 * reschedule alarms from now.
 */
package app.ui.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.telrafen.android.pill.reminder.activities.AddCourseActivity;
import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.GeneralInfo;
import com.telrafen.android.pill.reminder.data.TakeInfo;

import color.ContextColors;
import dialog.AlertDialogBuilder;
import alarms.AlarmScheduler;
import app.alarm.DosageResources;
import app.alarm.DoseScheduler;
import app.nativead.DrawableResIds;
import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.nativead.StringResIds;
import app.nativead.StyleResIds;
import app.settings.CoursesListFragment;
import app.util.AppUtils;
import types.OperationType;
import enums.ViewType;
import database.PillDatabaseHelper;

import java.util.ArrayList;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder>
        implements SelectableListController {

    /**
     * Supplies the Context, the activity launcher, the RecyclerView and the action-mode callbacks
     * that the adapter calls back into.
     */
    private final CoursesListFragment host;
    /**
     * Lowercased once in the constructor, or null when there is no search; binding compares it
     * with each lowercased course name.
     */
    @Nullable
    private final String query;

    /**
     * Binding and editCourse cast every element to CourseInfo, so any list passed to setItems must
     * hold only CourseInfo.
     */
    private ArrayList<? extends GeneralInfo> items;

    /**
     * True between enableSelection and stopSelection; it decides whether a tap opens the editor or
     * toggles the checked flag.
     */
    private boolean selectionMode;
    /**
     * Set to 1 when selection starts, because the long-pressed row is checked right after, and
     * reset to 0 when selection stops.
     */
    private int selectedCount = 0;
    /**
     * Fixed for the adapter's life, so every row takes the same archive or active branch when
     * bound; its ordinal is also sent to the editor.
     */
    private final ViewType mode;

    /**
     * The list is kept by reference, so later changes the caller makes to it show up here once the
     * adapter is notified.
     */
    public CourseAdapter(@NonNull ArrayList<CourseInfo> items, @NonNull CoursesListFragment host, @Nullable String query, ViewType mode) {
        this.host = host;
        this.items = items;
        this.mode = mode;
        selectionMode = false;
        if(query!=null)
            this.query = query.toLowerCase();
        else
            this.query = null;
    }


    private void onItemClick(CourseViewHolder holder, View v) {
        // The position is read at tap time rather than bind time, so it stays right after inserts
        // or removals; NO_POSITION means the holder has no current position, and the tap is
        // ignored.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;

        GeneralInfo course = items.get(position);

        if (!selectionMode) {
            // The enum values travel as ordinals, so the receiving side must map them back using
            // the same constant order.
            Intent i = new Intent(host.getContext(), AddCourseActivity.class);
            i.putExtra("com.telrafen.android.pill.reminder.action.EDIT_COURSE_EVENT", course);
            i.putExtra("com.telrafen.android.pill.reminder.action.EDIT_COURSE_ITEM_POSITION", position);
            i.putExtra("com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE", OperationType.EDIT_OPERATION.ordinal());
            i.putExtra("com.telrafen.android.pill.reminder.action.INFO_VIEW_TYPE", mode.ordinal());
            host.getLauncher().launch(i);
        } else {
            // The tap flips the checked flag and moves selectedCount by one in the same direction;
            // the count can reach 0 without leaving selection mode.
            if (course.isChecked()) {
                course.setChecked(false);
                selectedCount--;
            } else {
                course.setChecked(true);
                selectedCount++;
            }
            this.host.updateActionModeTitle(selectedCount,false);
            notifyItemChanged(position);
        }
    }
    /**
     * Once selection is on, this returns false, so the long press is left unhandled.
     */
    private boolean onItemLongClick(CourseViewHolder holder, View v) {
        if (!selectionMode) {
            int position = holder.getAdapterPosition();
            // This returns true even without a position, so the press is still consumed.
            if (position == RecyclerView.NO_POSITION) return true;
            // enableSelection sets selectedCount to 1, which matches the single row checked on the
            // next line.
            enableSelection();
            this.items.get(position).setChecked(true);
            notifyItemChanged(position);
            return true;
        }
        return false;
    }


    /**
     * Caches the row's child views once per inflated layout, so binding does no findViewById
     * lookups.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photoIcon;
        private final ImageView selectedIcon;
        private final ImageView checkedIcon;
        private final TextView dateText;
        private final TextView detailText;
        private final TextView subtitleText;
        private final TextView doseText;
        private final TextView takesPerDayText;
        private final TextView intervalText;
        private final LinearProgressIndicator progressBar;
        private final Button actionButton;
        private final TextView takenCountText;
        private final TextView missedCountText;
        private final TextView unknownCountText;
        private final ConstraintLayout counterLayout;
        private final ConstraintLayout containerLayout;

        public CourseViewHolder(View itemView) {
            super(itemView);
            photoIcon = itemView.findViewById(IdResIds.itemTypeIcon);
            selectedIcon = itemView.findViewById(IdResIds.itemSelectedIcon);
            checkedIcon = itemView.findViewById(IdResIds.itemCheckedIcon);

            dateText = itemView.findViewById(IdResIds.itemDateText);
            subtitleText = itemView.findViewById(IdResIds.itemNameText);
            detailText = itemView.findViewById(IdResIds.courseLengthText);
            doseText = itemView.findViewById(IdResIds.itemDoseText);
            takesPerDayText = itemView.findViewById(IdResIds.courseTakesPerDayText);
            intervalText = itemView.findViewById(IdResIds.courseIntervalText);

            progressBar = itemView.findViewById(IdResIds.courseProgress);
            takenCountText = itemView.findViewById(IdResIds.courseTakenCount);
            missedCountText = itemView.findViewById(IdResIds.courseMissedCount);
            unknownCountText = itemView.findViewById(IdResIds.courseUnknownCount);
            counterLayout = itemView.findViewById(IdResIds.courseCounterLayout);
            actionButton = itemView.findViewById(IdResIds.courseTakeNowButton);
            containerLayout = itemView.findViewById(IdResIds.itemRowLayout);

        }
        public Button getActionButton() {
            return actionButton;
        }
        public ConstraintLayout getContainerLayout() {
            return containerLayout;
        }
        public TextView getDoseText() {
            return doseText;
        }
        public ImageView getSelectedIcon() {
            return selectedIcon;
        }
        public ImageView getCheckedIcon() {
            return checkedIcon;
        }
        public TextView getSubtitleText() {
            return subtitleText;
        }
        public ImageView getPhotoIcon() {
            return photoIcon;
        }
        public ConstraintLayout getCounterLayout() {
            return counterLayout;
        }
        public LinearProgressIndicator getProgressBar() {
            return progressBar;
        }
        public TextView getDateText() {
            return dateText;
        }
        public TextView getIntervalText() {
            return intervalText;
        }
        public TextView getDetailText() {
            return detailText;
        }
        public TextView getMissedCountText() {
            return missedCountText;
        }
        public TextView getTakenCountText() {
            return takenCountText;
        }
        public TextView getTakesPerDayText() {
            return takesPerDayText;
        }
        public TextView getUnknownCountText() {
            return unknownCountText;
        }
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated without attaching it, because RecyclerView attaches it itself; the
        // parent is still passed so its layout params apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutResIds.courseRow,parent, false);
        return new CourseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        ImageView photoIcon = holder.getPhotoIcon();
        ImageView selectedIcon = holder.getSelectedIcon();
        ImageView checkedIcon = holder.getCheckedIcon();

        TextView dateText = holder.getDateText();
        TextView subtitleText = holder.getSubtitleText();
        TextView detailText = holder.getDetailText();
        TextView doseText = holder.getDoseText();
        TextView takesPerDayText = holder.getTakesPerDayText();
        TextView intervalText = holder.getIntervalText();
        Button actionButton = holder.getActionButton();

        LinearProgressIndicator progressBar = holder.getProgressBar();
        TextView takenCountText = holder.getTakenCountText();
        TextView missedCountText = holder.getMissedCountText();
        TextView unknownCountText = holder.getUnknownCountText();

        ConstraintLayout counterLayout = holder.getCounterLayout();
        ConstraintLayout containerLayout = holder.getContainerLayout();

        // This cast holds only while items contains CourseInfo objects, as setItems requires.
        CourseInfo course = (CourseInfo) items.get(position);

        DosageResources medicationResource = new DosageResources(course.getMedType(), host.getContext());
        // Set image
        if (course.isChecked()) {
            // A checked row hides the normal icon and shows the same medication icon in the
            // selected slot, with the check overlay and the selected background.
            photoIcon.setVisibility(View.GONE);
            selectedIcon.setVisibility(View.VISIBLE);
            checkedIcon.setVisibility(View.VISIBLE);
            selectedIcon.setImageResource(medicationResource.getIconId());
            containerLayout.setBackgroundColor(
                ContextColors.resolveColor(host.getContext(),
                StyleResIds.rowSelectedBackground, Color.BLUE));
        } else {
            photoIcon.setVisibility(View.VISIBLE);
            selectedIcon.setVisibility(View.GONE);
            checkedIcon.setVisibility(View.GONE);
            photoIcon.setImageResource(medicationResource.getIconId());
            containerLayout.setBackgroundColor(
            ContextColors.resolveColor(host.getContext(), 
            StyleResIds.rowBackground, Color.WHITE));
        }

        // %-10s pads the text on the right with spaces to at least 10 characters and never
        // truncates; for example abc becomes abc followed by seven spaces.
        String fixed = String.format("%-10s", course.getStartDateText(host.getContext()));
        dateText.setText(fixed);

        String full = course.getName();
        // highlight query match
        if (query != null && full.toLowerCase().contains(query)) {
            // highlightMatch receives the name in its original case together with the lowercased
            // query.
            subtitleText.setText(AppUtils.highlightMatch(full, query, host.getContext()));
        } else {
            subtitleText.setText(full);
        }

        // getLengthText must not return null, since isEmpty is called on its result.
        String lengthText = course.getLengthText(host.getContext());
        if (lengthText.isEmpty()) {
            detailText.setVisibility(View.GONE);
        } 
        else {
            detailText.setVisibility(View.VISIBLE);
            detailText.setText(lengthText);
        }
        // With -1 takes per day, there is no takes or interval line. The take button shows only
        // outside the archive and once start time is at or before
        // MaterialDatePicker.todayInUtcMilliseconds().
        if (course.getNumTakesPerDay() == -1L) {
            if(mode==ViewType.COURSES_ARCHIVE)
            {
                takesPerDayText.setVisibility(View.GONE);
                intervalText.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
            }
            else{
                // The start time is compared with today's start in UTC milliseconds: a start equal
                // to that value shows the button, and a start one day later hides it.
                if (course.getStartTime() <= MaterialDatePicker.todayInUtcMilliseconds()) {
                    takesPerDayText.setVisibility(View.GONE);
                    intervalText.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    takesPerDayText.setVisibility(View.GONE);
                    intervalText.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);
                }
            }
            // An as-needed row shows the dose followed by the localized as-needed label.
            doseText.setText(course.getDoze() + " " + host.getContext().getString(StringResIds.asNeeded));
        } else {
            // A scheduled row shows the takes and interval lines and never shows the take button.
            takesPerDayText.setVisibility(View.VISIBLE);
            intervalText.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            String totalTakesText = course.getNumTakesText(host.getContext());
            takesPerDayText.setText(totalTakesText);
            intervalText.setText(course.getIntervalText(host.getContext()));
            String timeTake = course.getTimeTake();
            // The stored take-time string is parsed into a DoseScheduler, so the dose text reads
            // as the dose, a space, then the described schedule.
            DoseScheduler scheduler = DoseScheduler.parse(timeTake);
            String scheduleText = scheduler.describe(host.getContext());
            doseText.setText(course.getDoze() + " " + scheduleText);
        }

        // Archive rows get one theme text colour on every text view and lose the bar and counters;
        // since mode is final, no holder moves between this branch and the active one.
        if(mode==ViewType.COURSES_ARCHIVE){
            int textColor = ContextColors.resolveColor(host.getContext(), 
            StyleResIds.archiveTextColor,Color.BLACK);
            subtitleText.setTextColor(textColor);
            dateText.setTextColor(textColor);
            takesPerDayText.setTextColor(textColor);
            doseText.setTextColor(textColor);
            intervalText.setTextColor(textColor);
            detailText.setTextColor(textColor);
            progressBar.setVisibility(View.GONE);
            counterLayout.setVisibility(View.GONE);
        }
        else{
            // getLengthUnit must not return null; a course with infinite length has no end, so it
            // gets no bar.
            if (!course.getLengthUnit().equals("infinite")) {
                progressBar.setVisibility(View.VISIBLE);
                long startTime = course.getStartTime();
                long endTime = course.getEndTime();
                // Elapsed share of the course, capped at 100
                long totalDuration = endTime - startTime;
                long currentDay = MaterialDatePicker.todayInUtcMilliseconds();
                // A zero or negative span hides the bar, which also keeps the division below from
                // dividing by zero; so does a today earlier than the start.
                if (totalDuration <= 0 || currentDay < startTime) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        long elapsedTime = currentDay - startTime;
                        // Example: start 1000, end 11000 and today 4000 give 100*3000/10000 = 30.
                        // Today 15000 gives 140, which the next line caps at 100.
                        long progress = (100L * elapsedTime) / totalDuration;
                        progressBar.setProgress((int) Math.min(progress, 100));
                    }
            } else {
                progressBar.setVisibility(View.GONE);
            }
            // Counters show in every active row, even when the progress bar is hidden.
            counterLayout.setVisibility(View.VISIBLE);
            takenCountText.setText(Long.toString(course.getNumberTakesTaken()));
            missedCountText.setText(Long.toString(course.getNumberTakesMissed()));
            unknownCountText.setText(Long.toString(course.getNumberTakesUnknown()));
        }



        // Listeners are set again on every bind and capture the holder, not a position; the take
        // button captures the course bound here.
        holder.itemView.setOnClickListener(v->onItemClick(holder, v));
        holder.itemView.setOnLongClickListener(v->onItemLongClick(holder, v));
        actionButton.setOnClickListener(v->showConfirmDialog(course, v));
    }

    /**
     * The course name is placed in the message, and only the OK button records a take.
     */
    private void showConfirmDialog(CourseInfo course, View v) {
        new AlertDialogBuilder(host.getContext())
                .setTitle(host.getContext().getString(StringResIds.takeNowTitle))
                .setMessage(host.getContext()
                    .getString(StringResIds.takeNowMessage,
                    course.getName()))
                .setPositiveButton(android.R.string.ok, (dialog, which)
                -> onTakeConfirmed(course, dialog, which))
                .setNegativeButton(android.R.string.cancel, (dialog, which)
                -> noOp(dialog, which))
                .setIcon(DrawableResIds.ic_pills_multiple)
                .show();
    }
    /**
     * Writes a take for this course, stamped with the current wall-clock time and the status ok.
     * It then posts an empty Bundle under the result key to the parent fragment manager, so only
     * the arrival of the result carries meaning.
     */
    private void onTakeConfirmed(CourseInfo course, @NonNull DialogInterface dialog, int which) {
        PillDatabaseHelper helper = new PillDatabaseHelper(host.getContext());
        helper.insertTake(new TakeInfo(
                        -1L, course.getPersonId(), course.getMedType(),
                        course.getId(), course.getName(), System.currentTimeMillis(),
                        course.getDoze(), "ok"));
        Bundle result = new Bundle();
        host.getParentFragmentManager().setFragmentResult("com.telrafen.android.pill.reminder.action.SEND_SWITCH_TO_TAKES_RESULT", result);
    }
    /**
     * Cancel handler with no action, so a cancelled dialog writes nothing.
     */
    private static void noOp(DialogInterface dialog, int which) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Starts the host's action mode and sets the count to 1 for the row the caller checks next;
     * calls made while already selecting do nothing.
     */
    public void enableSelection() {
        if (!selectionMode) {
            selectionMode = true;
            host.startActionMode();
            selectedCount = 1;
            this.host.updateActionModeTitle(selectedCount,false);
        }
    }

    @Override
    public void stopSelection(boolean exit) {
        // Only with exit true are the checked flags cleared and every row redrawn; with exit false
        // the flags stay set, so deleteSelected or finishSelected can still read them.
        if (selectionMode) {
            this.selectionMode = false;
            this.selectedCount = 0;
            if(exit){
                    for (GeneralInfo item : items) {
                        if(item.isChecked())
                        item.setChecked(false);
                    }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void deleteSelected() {
        ArrayList<GeneralInfo> tempItems = new ArrayList<>();
        // requireActivity throws if the host fragment is not attached.
        PillDatabaseHelper helper = new PillDatabaseHelper(host.requireActivity());
        for(GeneralInfo item: items){
            if(item.isChecked())
                helper.deleteCourse(item);
            else
                tempItems.add(item);
        }
        items = tempItems;
        notifyDataSetChanged();
        host.updateEmptyState();
        new AlarmScheduler(host.getContext()).scheduleFromNow(helper);
    }

    @Override
    public void saveSelected(boolean status) {
    }

    @Override
    public void editCourse(long courseId) {
        // Opens the editor for the first course whose time equals courseId. With no match, nothing
        // happens.
        for (int i = 0; i < items.size(); i++) {
            // Matching compares getId with courseId, and this sends the same extras as a tap, with
            // the index found here as the position.
            CourseInfo item = (CourseInfo) items.get(i);
            if(item.getId()==courseId){
                Intent intent = new Intent(host.getContext(), AddCourseActivity.class);
                intent.putExtra("com.telrafen.android.pill.reminder.action.EDIT_COURSE_EVENT", item);
                intent.putExtra("com.telrafen.android.pill.reminder.action.EDIT_COURSE_ITEM_POSITION", i);
                intent.putExtra("com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE", OperationType.EDIT_OPERATION.ordinal());
                intent.putExtra("com.telrafen.android.pill.reminder.action.INFO_VIEW_TYPE", mode.ordinal());
                host.getLauncher().launch(intent);
                break;
            } 
        }
    }
    @Override
    public void scrollToCourse(long courseId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == courseId) {
                host.getRecyclerView().scrollToPosition(i);
                return;
            }
        }
    }

    @Override
    public void finishSelected() {
        ArrayList<GeneralInfo> tempItems = new ArrayList<>();
        PillDatabaseHelper helper = new PillDatabaseHelper(host.requireActivity());
        for(GeneralInfo item: items){
            if(item.isChecked())
                helper.updateCourseProgress((CourseInfo) item, MaterialDatePicker.todayInUtcMilliseconds());
            else
                tempItems.add(item);
        }
        items = tempItems;
        notifyDataSetChanged();
        host.updateEmptyState();
        new AlarmScheduler(host.getContext()).scheduleFromNow(helper);
    }
    @Override
    public ArrayList<? extends GeneralInfo> getItems() {
        return items;
    }

    @Override
    public void setItems(@NonNull ArrayList<? extends GeneralInfo> items) {
        this.items = items;
    }

    @Override
    public int getSelectedCount() {
        return selectedCount;
    }
}
