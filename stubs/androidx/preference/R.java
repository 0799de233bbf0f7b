// Stand-in for AndroidX Preference's resource ids (R): string not_set, merged into the app's resources.
package androidx.preference;

public final class R {

    public static final class string {
        public static final int not_set = com.telrafen.android.pill.reminder.R.string.not_set;
    }
}
