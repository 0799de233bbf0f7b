// Stand-in for AndroidX Preference's DropDownPreference: a ListPreference (its choices are shown in the same dialog).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class DropDownPreference extends ListPreference {

    public DropDownPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
