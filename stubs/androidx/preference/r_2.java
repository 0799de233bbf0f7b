// Stand-in for AndroidX Preference's resource ids (shrunk R): c = string not_set, merged into the app's resources.
package androidx.preference;

public final class r_2 {

    public static final int c = com.telrafen.android.pill.reminder.R.string.not_set;
}
