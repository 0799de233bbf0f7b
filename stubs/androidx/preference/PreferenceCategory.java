// Stand-in for AndroidX Preference's PreferenceCategory: a titled, unclickable group in the list.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceCategory extends PreferenceGroup {

    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
