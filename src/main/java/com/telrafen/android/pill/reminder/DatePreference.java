/*
 * A dialog preference whose value is a plain String. setText stores the text, passes it to j0, and
 * compares E0() before and after the change so that P runs only when that result flips, then calls
 * O(). Defaults from XML are read as strings by Y and applied through d0. The nested provider
 * turns the stored text into a summary.
 */
package com.telrafen.android.pill.reminder;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.R;

public class DatePreference extends DialogPreference {

    // This is the actual settings text shown to the user
    // since it's private we'll expose it through the getter and setter
    private String text;

    public DatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Sampled before the field changes, so it can be compared with the second sample taken
        // below.
        final boolean wasBlocking = E0();

        // save the text to the instance field
        this.text = text;

        j0(text);

        final boolean doesBlocking = E0();


        if (doesBlocking != wasBlocking) {
            P(doesBlocking);
        }
        O();
    }

    @Override
    protected Object Y(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void d0(Object defaultValue) {
        // Going through setText means a default value also gets the before/after E0 check.
        setText(z((String) defaultValue));
    }



    public static final class DatePreferenceSummaryProvider implements Preference.f_2<DatePreference> {

        private static DatePreferenceSummaryProvider instance;

        private DatePreferenceSummaryProvider() {
        }

        public static DatePreferenceSummaryProvider getInstance() {
            // Built on the first call; later calls return that same instance.
            if (instance == null) {
                instance = new DatePreferenceSummaryProvider();
            }
            return instance;
        }

        @Override
        public CharSequence a(DatePreference preference) {
            // isEmpty is true for both null and an empty string, so an unset value shows the
            // not_set resource instead of a blank summary.
            if (TextUtils.isEmpty(preference.getText())) {
                return preference.n().getString(R.string.not_set);
            } else {
                return preference.getText();
            }
        }
    }

}
