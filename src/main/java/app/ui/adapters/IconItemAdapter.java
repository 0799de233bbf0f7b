/*
 * Shows NamedValue options as rows, each titled with the item's name and showing its value as a
 * drawable resource. A tap hands the chosen option to the owning AddOptionsBottomSheet and then
 * dismisses that sheet, so one tap both picks and closes.
 */
package app.ui.adapters;

import app.alarm.NamedValue;

import app.nativead.IdResIds;
import app.nativead.LayoutResIds;

import app.settings.AddOptionsBottomSheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class IconItemAdapter extends RecyclerView.Adapter<IconItemAdapter.IconViewHolder> {
        private final ArrayList<NamedValue> items;
        private final AddOptionsBottomSheet listener;

        public IconItemAdapter(ArrayList<NamedValue> items, AddOptionsBottomSheet listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResIds.addOptionRow, parent, false);
            return new IconViewHolder(view);
        }

        @Override
        public void onBindViewHolder(IconViewHolder holder, int position) {
            ImageView icon = holder.getIcon();
            TextView title=holder.getTitle();
            title.setText(items.get(position).getName());
            // The value goes straight to setImageResource, so each NamedValue shown here must hold
            // a drawable resource id.
            icon.setImageResource(items.get(position).getValue());
            // The listener is set again on every bind because holders are recycled, and it reads
            // the position when the click happens rather than keeping this bind's position.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private void onItemClick(IconViewHolder holder, View v) {
            int position = holder.getAdapterPosition();
            // NO_POSITION means the row is being removed or the list changed since the last
            // layout, so the click is dropped instead of reading a wrong index.
            if (position == RecyclerView.NO_POSITION) return;

            NamedValue option = items.get(position);
            // The option is reported while the sheet is still showing; dismissal comes after.
            listener.onOptionSelected(option);
            listener.dismiss();
        }
        /**
         * Looks up the title and icon once per inflated row, so binding does no view lookups.
         */
        public class IconViewHolder extends RecyclerView.ViewHolder {
            private final ImageView icon;
            private final TextView title;
            public IconViewHolder(View itemView) {
                super(itemView);
                title=itemView.findViewById(IdResIds.optionTitle);
                icon=itemView.findViewById(IdResIds.optionIcon);
            }

            public ImageView getIcon() {
                return icon;
            }

            public TextView getTitle() {
                return title;
            }
        }
    }
