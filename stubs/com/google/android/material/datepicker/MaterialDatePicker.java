// Stand-in for Material's MaterialDatePicker (also called n_2): a DialogFragment showing a DatePickerDialog; selections are UTC-midnight millis.
package com.google.android.material.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.TimeZone;

public class MaterialDatePicker<S> extends DialogFragment {

    private static final String SELECTION = "selection";
    private static final String THEME = "theme";
    private static final String OPEN_AT = "open_at";

    private final LinkedHashSet<MaterialPickerOnPositiveButtonClickListener<? super S>> positiveListeners =
            new LinkedHashSet<>();

    /** Today's local date as midnight UTC, in millis. */
    public static long todayInUtcMilliseconds() {
        Calendar local = Calendar.getInstance();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    public boolean addOnPositiveButtonClickListener(MaterialPickerOnPositiveButtonClickListener<? super S> listener) {
        return positiveListeners.add(listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(args.containsKey(SELECTION) ? args.getLong(SELECTION)
                : args.getLong(OPEN_AT, todayInUtcMilliseconds()));
        Context context = requireContext();
        if (args.getInt(THEME) != 0) {
            context = new ContextThemeWrapper(context, args.getInt(THEME));
        }
        return new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            picked.clear();
            picked.set(year, month, day);
            args.putLong(SELECTION, picked.getTimeInMillis());
            @SuppressWarnings("unchecked")
            S selection = (S) Long.valueOf(picked.getTimeInMillis());
            for (MaterialPickerOnPositiveButtonClickListener<? super S> listener : positiveListeners) {
                listener.onPositiveButtonClick(selection);
            }
        }, utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
    }

    public static final class Builder<S> {

        private final Bundle args = new Bundle();

        private Builder() {
        }

        public static Builder<Long> datePicker() {
            return new Builder<>();
        }

        public Builder<S> setSelection(S selection) {
            args.putLong(SELECTION, (Long) selection);
            return this;
        }

        /** setInputMode: the dialog always shows the calendar, so the mode needs no keeping. */
        public Builder<S> f(int inputMode) {
            // The mode is dropped, where Material's text input mode opens on typed date fields
            // instead of the calendar.
            return this;
        }

        /** setTheme: a theme overlay applied to the dialog. */
        public Builder<S> h(int themeResId) {
            args.putInt(THEME, themeResId);
            return this;
        }

        public Builder<S> setCalendarConstraints(CalendarConstraints constraints) {
            // Only the opening month is used, and the dialog gets no start, end or validator,
            // unlike Material's constraints, which limit and filter the days that can be picked.
            if (constraints.openAt != null) {
                args.putLong(OPEN_AT, constraints.openAt);
            }
            return this;
        }

        public MaterialDatePicker<S> build() {
            MaterialDatePicker<S> picker = new MaterialDatePicker<>();
            picker.setArguments(new Bundle(args));
            return picker;
        }
    }
}
