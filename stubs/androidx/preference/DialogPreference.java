// Stand-in for AndroidX Preference's DialogPreference: a tap asks the fragment to show its dialog (onDisplayPreferenceDialog).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public abstract class DialogPreference extends Preference {

    public DialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void onClick() {
        getPreferenceManager().showDialog(this);
    }
}
