// Stand-in for AndroidX Preference's PreferenceManager: the default SharedPreferences and the inflation of a preference XML resource.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class PreferenceManager {

    private final Context context;
    private final PreferenceFragmentCompat fragment;

    PreferenceManager(Context context, PreferenceFragmentCompat fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** getDefaultSharedPreferences */
    public static SharedPreferences b(Context context) {
        return getDefaultSharedPreferences(context);
    }

    SharedPreferences getSharedPreferences() {
        return getDefaultSharedPreferences(context);
    }

    void showDialog(Preference preference) {
        fragment.onDisplayPreferenceDialog(preference);
    }

    void onPreferenceChanged() {
        fragment.refreshList();
    }

    /**
     * Builds the tree of a preference XML: each element is a preference class (a plain name in
     * androidx.preference, or a full class name) made with its (Context, AttributeSet) constructor.
     * Then each loads its stored value or stores its default, and dependencies are joined.
     */
    PreferenceScreen inflate(int xmlResId) {
        List<Preference> all = new ArrayList<>();
        List<Preference> open = new ArrayList<>();
        PreferenceScreen root = null;
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    Preference parent = open.isEmpty() ? null : open.get(open.size() - 1);
                    Preference preference = null;
                    if (open.isEmpty() || parent instanceof PreferenceGroup) {
                        preference = create(parser.getName(), parser);
                        all.add(preference);
                        if (parent == null) {
                            root = (PreferenceScreen) preference;
                        } else {
                            ((PreferenceGroup) parent).addPreference(preference);
                        }
                    }
                    open.add(preference);
                } else if (type == XmlPullParser.END_TAG) {
                    open.remove(open.size() - 1);
                }
            }
        } catch (Exception e) {
            throw new InflateException("Cannot inflate preferences " + Integer.toHexString(xmlResId), e);
        }
        root.attach(this);
        for (Preference preference : all) {
            if (preference.dependencyKey != null) {
                // A dependency key that matches no preference ends in a NullPointerException here,
                // where AndroidX throws an IllegalStateException that names the missing
                // dependency.
                root.find(preference.dependencyKey).addDependent(preference);
            }
        }
        return root;
    }

    private Preference create(String name, XmlResourceParser attrs) throws ReflectiveOperationException {
        String className = name.indexOf('.') < 0 ? "androidx.preference." + name : name;
        return (Preference) Class.forName(className, true, context.getClassLoader())
                .getConstructor(Context.class, android.util.AttributeSet.class)
                .newInstance(context, attrs);
    }
}
