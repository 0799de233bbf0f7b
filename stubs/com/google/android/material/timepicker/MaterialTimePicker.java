// Stand-in for Material's MaterialTimePicker: a DialogFragment showing a TimePickerDialog in the chosen clock format.
package com.google.android.material.timepicker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.LinkedHashSet;

public class MaterialTimePicker extends DialogFragment {

    private static final String HOUR = "hour";
    private static final String MINUTE = "minute";
    private static final String FORMAT = "format";

    private final LinkedHashSet<View.OnClickListener> positiveListeners = new LinkedHashSet<>();

    private Bundle args() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    public int getHour() {
        return args().getInt(HOUR);
    }

    public int getMinute() {
        return args().getInt(MINUTE);
    }

    public boolean addOnPositiveButtonClickListener(View.OnClickListener listener) {
        return positiveListeners.add(listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = args();
        return new TimePickerDialog(requireContext(), (view, hour, minute) -> {
            args.putInt(HOUR, hour);
            args.putInt(MINUTE, minute);
            // The view passed on is the dialog's TimePicker, where Material passes its OK button.
            for (View.OnClickListener listener : positiveListeners) {
                listener.onClick(view);
            }
        }, getHour(), getMinute(), args.getInt(FORMAT) == TimeFormat.CLOCK_24H);
    }

    public static final class Builder {

        private final Bundle args = new Bundle();

        /** setTimeFormat */
        public Builder n(int format) {
            args.putInt(FORMAT, format);
            return this;
        }

        /** setHour */
        public Builder k(int hour) {
            args.putInt(HOUR, hour);
            return this;
        }

        /** setMinute */
        public Builder m(int minute) {
            args.putInt(MINUTE, minute);
            return this;
        }

        /** setInputMode: the dialog always shows the clock, so the mode needs no keeping. */
        public Builder l(int inputMode) {
            // The mode is dropped, where Material's keyboard mode opens on typed hour and minute
            // fields instead of the clock.
            return this;
        }

        public MaterialTimePicker build() {
            MaterialTimePicker picker = new MaterialTimePicker();
            picker.setArguments(new Bundle(args));
            return picker;
        }
    }
}
