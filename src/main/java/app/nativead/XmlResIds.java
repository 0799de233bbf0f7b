/*
 * Holds one mutable literal-valued field and a final alias of root_preferences.
 */
package app.nativead;

import com.telrafen.android.pill.reminder.R;

public final class XmlResIds {

    public static int xml_7f150012 = 2132082706;

    public static final int root_preferences = R.xml.root_preferences;
}
