// Stand-in for AndroidX Preference's Preference: attributes read from the preference XML, value kept in the default SharedPreferences, listeners, summary.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class Preference {

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    /** SummaryProvider; a = provideSummary */
    public interface f_2<T extends Preference> {
        CharSequence a(T preference);
    }

    private final Context context;
    private final String key;
    private CharSequence title;
    private CharSequence summary;
    private Object defaultValue;
    private boolean enabled;
    private boolean visible;
    final boolean selectable;
    private final boolean persistent;
    final boolean useSimpleSummaryProvider;
    final String dependencyKey;
    private boolean dependencyMet = true;
    private final List<Preference> dependents = new ArrayList<>();
    private PreferenceManager preferenceManager;
    @SuppressWarnings("rawtypes")
    private f_2 summaryProvider;
    private OnPreferenceClickListener clickListener;
    private OnPreferenceChangeListener changeListener;

    public Preference(Context context, AttributeSet attrs) {
        this.context = context;
        CharSequence keyText = text(attrs, "key");
        key = keyText == null ? null : keyText.toString();
        title = text(attrs, "title");
        summary = text(attrs, "summary");
        enabled = bool(attrs, "enabled", true);
        visible = bool(attrs, "isPreferenceVisible", true);
        selectable = bool(attrs, "selectable", true);
        persistent = bool(attrs, "persistent", true);
        useSimpleSummaryProvider = bool(attrs, "useSimpleSummaryProvider", false);
        CharSequence dependency = text(attrs, "dependency");
        dependencyKey = dependency == null ? null : dependency.toString();
        int index = indexOf(attrs, "defaultValue");
        if (index >= 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attrs.getAttributeNameResource(index)});
            defaultValue = Y(a, 0);
            a.recycle();
        }
    }

    private static int indexOf(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    /** An attribute of either namespace by name, with an @string reference resolved. */
    final CharSequence text(AttributeSet attrs, String name) {
        int i = indexOf(attrs, name);
        if (i < 0) {
            return null;
        }
        int resId = attrs.getAttributeResourceValue(i, 0);
        return resId != 0 ? context.getResources().getText(resId) : attrs.getAttributeValue(i);
    }

    /** An @array attribute of either namespace by name. */
    final CharSequence[] textArray(AttributeSet attrs, String name) {
        int i = indexOf(attrs, name);
        int resId = i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
        return resId != 0 ? context.getResources().getTextArray(resId) : null;
    }

    private static boolean bool(AttributeSet attrs, String name, boolean defaultValue) {
        int i = indexOf(attrs, name);
        return i < 0 ? defaultValue : attrs.getAttributeBooleanValue(i, defaultValue);
    }

    /** getContext */
    public Context n() {
        return context;
    }

    String getKey() {
        return key;
    }

    CharSequence getTitle() {
        return title;
    }

    @SuppressWarnings("unchecked")
    CharSequence getSummary() {
        return summaryProvider != null ? summaryProvider.a(this) : summary;
    }

    public void setSummary(CharSequence summary) {
        // Stored even when a summary provider is set; the library throws IllegalStateException in
        // that case.
        this.summary = summary;
        O();
    }

    @SuppressWarnings("rawtypes")
    public final void setSummaryProvider(f_2 summaryProvider) {
        this.summaryProvider = summaryProvider;
        O();
    }

    boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
        O();
    }

    boolean isEnabled() {
        return enabled && dependencyMet;
    }

    public void setEnabled(boolean enabled) {
        boolean wasDisabling = E0();
        this.enabled = enabled;
        if (E0() != wasDisabling) {
            P(E0());
        }
        O();
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        this.changeListener = listener;
    }

    /** Asks the change listener, before a new value is stored; false vetoes it. */
    public boolean callChangeListener(Object newValue) {
        return changeListener == null || changeListener.onPreferenceChange(this, newValue);
    }

    PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    /** Joins the hierarchy: the stored value is loaded, or the XML default stored when there is none. */
    void attach(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
        if (shouldPersist() && preferenceManager.getSharedPreferences().contains(key)) {
            d0(null);
        } else if (defaultValue != null) {
            d0(defaultValue);
        }
    }

    void addDependent(Preference dependent) {
        dependents.add(dependent);
        dependent.onDependencyChanged(E0());
    }

    private void onDependencyChanged(boolean disableDependents) {
        if (dependencyMet == disableDependents) {
            boolean wasDisabling = E0();
            dependencyMet = !disableDependents;
            if (E0() != wasDisabling) {
                P(E0());
            }
            O();
        }
    }

    /** Runs on a tap in the list. */
    void performClick() {
        if (!isEnabled() || !selectable) {
            return;
        }
        onClick();
        // The listener's result is ignored here; in the library, false lets the click go on to the
        // fragment's onPreferenceTreeClick and the preference's intent.
        if (clickListener != null) {
            clickListener.onPreferenceClick(this);
        }
    }

    void onClick() {
    }

    private boolean shouldPersist() {
        return preferenceManager != null && persistent && key != null;
    }

    /** onGetDefaultValue */
    protected Object Y(TypedArray a, int index) {
        return null;
    }

    /** onSetInitialValue: null when a stored value exists, else the XML default. */
    protected void d0(Object defaultValue) {
    }

    /** getPersistedString */
    protected String z(String defaultReturnValue) {
        return shouldPersist() ? preferenceManager.getSharedPreferences().getString(key, defaultReturnValue) : defaultReturnValue;
    }

    /** persistString */
    protected boolean j0(String value) {
        if (!shouldPersist()) {
            return false;
        }
        if (!TextUtils.equals(value, z(null))) {
            preferenceManager.getSharedPreferences().edit().putString(key, value).apply();
        }
        return true;
    }

    boolean getPersistedBoolean(boolean defaultReturnValue) {
        return shouldPersist() ? preferenceManager.getSharedPreferences().getBoolean(key, defaultReturnValue) : defaultReturnValue;
    }

    void persistBoolean(boolean value) {
        if (shouldPersist()) {
            SharedPreferences prefs = preferenceManager.getSharedPreferences();
            if (!prefs.contains(key) || prefs.getBoolean(key, !value) != value) {
                prefs.edit().putBoolean(key, value).apply();
            }
        }
    }

    /** shouldDisableDependents */
    public boolean E0() {
        return !isEnabled();
    }

    /** notifyDependencyChange */
    public void P(boolean disableDependents) {
        for (Preference dependent : dependents) {
            dependent.onDependencyChanged(disableDependents);
        }
    }

    /** notifyChanged: the shown list follows. */
    protected void O() {
        if (preferenceManager != null) {
            preferenceManager.onPreferenceChanged();
        }
    }
}
