// Stand-in for AndroidX Preference's TwoStatePreference: an on/off value toggled by a tap and stored as a boolean.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class TwoStatePreference extends Preference {

    private boolean checked;

    public TwoStatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean isChecked() {
        return checked;
    }

    void setChecked(boolean checked) {
        boolean wasDisabling = E0();
        this.checked = checked;
        persistBoolean(checked);
        if (E0() != wasDisabling) {
            P(E0());
        }
        O();
    }

    @Override
    void onClick() {
        boolean newValue = !checked;
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    /** Dependents are disabled while this is off. */
    @Override
    public boolean E0() {
        return !checked || super.E0();
    }

    @Override
    protected Object Y(TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    @Override
    protected void d0(Object defaultValue) {
        setChecked(getPersistedBoolean(defaultValue == null ? false : (Boolean) defaultValue));
    }
}
