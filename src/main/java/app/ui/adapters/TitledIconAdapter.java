/*
 * Lists DosageResources entries as rows, titled with each entry's string resource and showing its
 * icon resource. Tapping a row passes that entry to the CourseChooserBottomSheet and then
 * dismisses the sheet, so one tap both picks and closes.
 */
package app.ui.adapters;

import app.alarm.DosageResources;

import app.nativead.IdResIds;
import app.nativead.LayoutResIds;

import app.settings.CourseChooserBottomSheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TitledIconAdapter extends RecyclerView.Adapter<TitledIconAdapter.TitledIconViewHolder> {
        /**
         * The wildcard type lets entries be read as DosageResources, but nothing can be added to
         * the list through it.
         */
        private final ArrayList<? extends DosageResources> items;
        private final CourseChooserBottomSheet listener;

        public TitledIconAdapter(ArrayList<? extends DosageResources> items, CourseChooserBottomSheet listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public TitledIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResIds.medicineTypeRow, parent, false);
            return new TitledIconViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TitledIconViewHolder holder, int position) {
            ImageView icon = holder.getIcon();
            TextView title=holder.getTitle();
            // getStringId goes to the int overload of setText, so it must be a string resource id.
            title.setText(items.get(position).getStringId());
            icon.setImageResource(items.get(position).getIconId());
            // Set again on every bind because holders are recycled; the position is read when the
            // click happens.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private void onItemClick(TitledIconViewHolder holder, View v) {
            int position = holder.getAdapterPosition();
            // NO_POSITION means the row is being removed or the list changed since layout, so the
            // tap is dropped.
            if (position == RecyclerView.NO_POSITION) return;

            DosageResources option = items.get(position);
            // The entry is reported while the sheet is still showing; dismissal comes after.
            listener.onCourseSelected(option);
            listener.dismiss();
        }
        /**
         * Looks up the title and icon once per inflated row, so binding does no view lookups.
         */
        public class TitledIconViewHolder extends RecyclerView.ViewHolder {
            private final ImageView icon;
            private final TextView title;
            public TitledIconViewHolder(View itemView) {
                super(itemView);
                title=itemView.findViewById(IdResIds.medicineTitle);
                icon=itemView.findViewById(IdResIds.medicineIcon);
            }

            public ImageView getIcon() {
                return icon;
            }

            public TextView getTitle() {
                return title;
            }
        }
    }
