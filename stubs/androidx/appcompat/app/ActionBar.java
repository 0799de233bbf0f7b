// Stand-in for AndroidX AppCompat's ActionBar: the activity's framework android.app.ActionBar under the names the app calls.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayHomeAsUpEnabled */
    public void r(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setElevation */
    public void s(float elevation) {
        bar.setElevation(elevation);
    }

    /** setTitle */
    public void u(CharSequence title) {
        bar.setTitle(title);
    }
}
