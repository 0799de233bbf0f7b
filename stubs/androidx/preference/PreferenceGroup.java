// Stand-in for AndroidX Preference's PreferenceGroup: a preference holding child preferences in XML order.
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceGroup extends Preference {

    private final List<Preference> preferences = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPreferenceCount() {
        return preferences.size();
    }

    public Preference getPreference(int index) {
        return preferences.get(index);
    }

    void addPreference(Preference preference) {
        preferences.add(preference);
    }

    /** The preference with this key here or in a nested group, or null. */
    Preference find(CharSequence key) {
        // Unlike AndroidX findPreference, this search checks only the children and never the
        // group's own key.
        for (Preference preference : preferences) {
            if (TextUtils.equals(key, preference.getKey())) {
                return preference;
            }
            if (preference instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) preference).find(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    void attach(PreferenceManager preferenceManager) {
        super.attach(preferenceManager);
        for (Preference preference : preferences) {
            preference.attach(preferenceManager);
        }
    }
}
