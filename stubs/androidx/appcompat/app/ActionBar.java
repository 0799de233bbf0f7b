// Stand-in for AndroidX AppCompat's ActionBar: the activity's framework android.app.ActionBar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setElevation(float elevation) {
        bar.setElevation(elevation);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }
}
