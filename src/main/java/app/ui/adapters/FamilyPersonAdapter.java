/*
 * Shows family members as RecyclerView rows with a photo, name and birthday, and lets the user
 * open one for editing or select several for deletion. A long press turns on selection mode, after
 * which taps toggle each person's selected flag and keep selectedCount in step with the host's
 * action-mode title. The person whose id is 1 is never selected by taps or long presses, and in
 * selection mode it is drawn with a lock icon. deleteSelected removes the selected people from the
 * database, swaps in a list of the rest and reschedules alarms.
 */
package app.ui.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrafen.android.pill.reminder.activities.AddPersonActivity;
import com.telrafen.android.pill.reminder.data.FamilyPerson;
import com.telrafen.android.pill.reminder.data.GeneralInfo;

import color.ContextColors;
import alarms.AlarmScheduler;
import app.nativead.DrawableResIds;
import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.nativead.StyleResIds;
import app.settings.BaseCourseListFragment;
import app.settings.FamilyListFragment;
import types.OperationType;
import database.PillDatabaseHelper;

import java.util.ArrayList;

public class FamilyPersonAdapter extends RecyclerView.Adapter<FamilyPersonAdapter.FamilyViewHolder> {
    /**
     * At runtime this must be a FamilyListFragment, because a tap casts it to reach the edit
     * launcher.
     */
    private final BaseCourseListFragment host;

    /**
     * Held by reference; deleteSelected replaces it with a new list.
     */
    private ArrayList<FamilyPerson> persons;

    private boolean selectionMode;
    /**
     * Set to 1 by enableSelection, moved by taps and reset to 0 by stopSelection.
     */
    private int selectedCount = 0;


    public FamilyPersonAdapter(@NonNull ArrayList<FamilyPerson> persons, @NonNull BaseCourseListFragment host) {
        this.host = host;
        this.persons = persons;
        selectionMode = false;
    }

    private void onItemClick(FamilyViewHolder holder, View v) {
        // A tap with no current adapter position is ignored.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;

        FamilyPerson person = persons.get(position);

        if (!selectionMode) {
            // Outside selection mode, the tap opens the editor with the person, its position and
            // the edit operation's ordinal.
            Intent i = new Intent(host.getContext(), AddPersonActivity.class);
            i.putExtra("com.telrafen.android.pill.reminder.action.EDIT_PERSON", person);
            i.putExtra("com.telrafen.android.pill.reminder.action.EDIT_PERSON_ITEM_POSITION", position);
            i.putExtra("com.telrafen.android.pill.reminder.action.EDIT_OPERATION_TYPE", OperationType.EDIT_OPERATION.ordinal());
            ((FamilyListFragment)host).getEditLauncher().launch(i);
        } else {
            // In selection mode the person with id 1 ignores taps, so neither its flag nor the
            // count changes.
            if (person.getPersonId() == 1)
                return;
            if (person.isSelected()) {
                person.setSelected(false);
                selectedCount--;
            } else {
                person.setSelected(true);
                selectedCount++;
            }
            this.host.updateActionModeTitle(selectedCount,false);
            notifyItemChanged(position);
        }
    }
    private boolean onItemLongClick(FamilyViewHolder holder, View v) {
        if (!selectionMode) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return true;
            FamilyPerson person = persons.get(position);
            enableSelection();
            // Selection still starts on the id-1 person, but the count of 1 set by enableSelection
            // is taken back to 0, because nothing was selected.
            if(person.getPersonId() == 1){
                selectedCount = 0;
                this.host.updateActionModeTitle(selectedCount,false);
                notifyDataSetChanged();
                return true;
            }
            person.setSelected(true);
            // A full refresh is used because entering selection mode also changes how the id-1 row
            // is drawn, wherever that row is.
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Caches the row's child views once per inflated layout.
     */
    public class FamilyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photoIcon;
        private final ImageView selectedIcon;
        private final ImageView checkedIcon;
        private final TextView nameText;
        private final TextView detailText;
        private final ConstraintLayout itemLayout;

        public FamilyViewHolder(View itemView) {
            super(itemView);
            photoIcon = itemView.findViewById(IdResIds.personPhotoIcon);
            selectedIcon = itemView.findViewById(IdResIds.personSelectedIcon);
            checkedIcon = itemView.findViewById(IdResIds.personCheckedIcon);

            nameText = itemView.findViewById(IdResIds.personNameText);
            detailText = itemView.findViewById(IdResIds.personDetailText);
            itemLayout = itemView.findViewById(IdResIds.itemRowLayout);
        }
        public ConstraintLayout getItemLayout() {
            return itemLayout;
        }

        public TextView getDetailText() {
            return detailText;
        }

        public TextView getNameText() {
            return nameText;
        }

        public ImageView getPhotoIcon() {
            return photoIcon;
        }

        public ImageView getSelectedIcon() {
            return selectedIcon;
        }

        public ImageView getCheckedIcon() {
            return checkedIcon;
        }
    }

    @NonNull
    @Override
    public FamilyPersonAdapter.FamilyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutResIds.familyPersonRow, parent, false);
        return new FamilyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyPersonAdapter.FamilyViewHolder holder, int position) {
        ImageView photoIcon = holder.getPhotoIcon();
        ImageView selectedIcon = holder.getSelectedIcon();
        ImageView checkedIcon = holder.getCheckedIcon();

        TextView nameText = holder.getNameText();
        TextView detailText = holder.getDetailText();
        ConstraintLayout itemLayout = holder.getItemLayout();

        FamilyPerson person = persons.get(position);

        // A null or empty value falls back to the placeholder drawable below.
        String imagePerson = person.getLocalizedImageUrl(host.getContext());
        // Set image
        if (person.isSelected()) {
            photoIcon.setVisibility(View.GONE);
            selectedIcon.setVisibility(View.VISIBLE);
            checkedIcon.setVisibility(View.VISIBLE);
            if(imagePerson != null && !imagePerson.isEmpty()) {
                Glide.with(host.getContext())
                        .load(imagePerson)
                        .into(selectedIcon);
            }
            else{
                Glide.with(host.getContext())
                        .load(DrawableResIds.person_placeholder)
                        .into(selectedIcon);
            }
            itemLayout.setBackgroundColor(
                ContextColors.resolveColor(host.getContext(),
                StyleResIds.rowSelectedBackground,Color.BLUE));
        } else {
            // In selection mode the unselected id-1 row shows the lock drawable in selectedIcon,
            // gives photoIcon a null model and keeps the normal background.
            if(selectionMode && person.getPersonId() == 1)
            {
                photoIcon.setVisibility(View.VISIBLE);
                selectedIcon.setVisibility(View.VISIBLE);
                checkedIcon.setVisibility(View.GONE);
                Glide.with(host.getContext())
                        .load((String) null)
                        .into(photoIcon);
                Glide.with(host.getContext())
                        .load(DrawableResIds.ic_lock)
                        .into(selectedIcon);
                itemLayout.setBackgroundColor(
                ContextColors.resolveColor(host.getContext(),
                StyleResIds.rowBackground,Color.WHITE));
            }
            else{
                photoIcon.setVisibility(View.VISIBLE);
                selectedIcon.setVisibility(View.GONE);
                checkedIcon.setVisibility(View.GONE);
                if(imagePerson != null && !imagePerson.isEmpty()) {
                    Glide.with(host.getContext())
                            .load(imagePerson)
                            .into(photoIcon);
                }
                else{
                    Glide.with(host.getContext())
                            .load(DrawableResIds.person_placeholder)
                            .into(photoIcon);
                }
                itemLayout.setBackgroundColor(ContextColors.resolveColor(host.getContext(), StyleResIds.rowBackground,Color.WHITE));

            }
        }

        nameText.setText(person.getName());
        // -1 means no birthday; setting an empty string clears any text a reused holder still
        // shows.
        if(person.getBirthday() != -1L)
            detailText.setText(GeneralInfo.formatDate(person.getBirthday(),host.getContext(),true));
        else
            detailText.setText("");



        // Listeners capture the holder, so a click uses the position that is current at click
        // time.
        holder.itemView.setOnClickListener(v->onItemClick(holder, v));
        holder.itemView.setOnLongClickListener(v->onItemLongClick(holder, v));
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    /**
     * Calls made while already selecting do nothing.
     */
    public void enableSelection() {
        if (!selectionMode) {
            selectionMode = true;
            host.startActionMode();
            selectedCount = 1;
            this.host.updateActionModeTitle(selectedCount,false);
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public ArrayList<FamilyPerson> getPersons() {
        return persons;
    }

    /**
     * Only with exit true are the selected flags cleared and the rows redrawn.
     */
    public void stopSelection(boolean exit) {
        if (selectionMode) {
            this.selectionMode = false;
            this.selectedCount = 0;
            if(exit){
                for (FamilyPerson person : persons) {
                    if(person.isSelected())
                        person.setSelected(false);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Deletes each selected person and keeps the rest, in order, in a new list; alarms are
     * rescheduled after all deletes have run.
     */
    public void deleteSelected() {
        ArrayList<FamilyPerson> tempItems = new ArrayList<>();
        PillDatabaseHelper helper = new PillDatabaseHelper(host.requireActivity());
        for(FamilyPerson person: getPersons()){
            if(person.isSelected())
                helper.deletePerson(person);
            else
                tempItems.add(person);
        }
        persons = tempItems;
        notifyDataSetChanged();
        host.updateEmptyState();
        new AlarmScheduler(host.getContext()).scheduleFromNow(helper);
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the view.
     */
    public void setPersons(@NonNull ArrayList<FamilyPerson> persons) {
        this.persons = persons;
    }
}
