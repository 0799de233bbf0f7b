// Stand-in for AndroidX Preference's ListPreference: one of android:entryValues, chosen in a single-choice dialog, stored as a String.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

public class ListPreference extends DialogPreference {

    final CharSequence[] entries;
    final CharSequence[] entryValues;
    private String value;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        entries = textArray(attrs, "entries");
        entryValues = textArray(attrs, "entryValues");
    }

    public void setValue(String value) {
        this.value = value;
        j0(value);
        O();
    }

    String getValue() {
        return value;
    }

    int findIndexOfValue(String value) {
        for (int i = 0; value != null && entryValues != null && i < entryValues.length; i++) {
            if (TextUtils.equals(entryValues[i], value)) {
                return i;
            }
        }
        return -1;
    }

    /** The summary shows the chosen entry when asked for by useSimpleSummaryProvider or a %s in it. */
    @Override
    CharSequence getSummary() {
        CharSequence summary = super.getSummary();
        int index = findIndexOfValue(value);
        CharSequence entry = index >= 0 && entries != null && index < entries.length ? entries[index] : null;
        if (useSimpleSummaryProvider) {
            return TextUtils.isEmpty(entry) ? n().getString(R.string.not_set) : entry;
        }
        // Only a literal %s is replaced here; the library passes the summary to String.format, so
        // %% and other specifiers differ.
        if (summary != null && summary.toString().contains("%s")) {
            return summary.toString().replace("%s", entry == null ? "" : entry);
        }
        return summary;
    }

    @Override
    protected Object Y(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void d0(Object defaultValue) {
        setValue(z((String) defaultValue));
    }
}
