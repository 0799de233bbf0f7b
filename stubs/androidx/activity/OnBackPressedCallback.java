// Stand-in for AndroidX Activity's OnBackPressedCallback: handleOnBackPressed (also spelled d()) runs while enabled.
package androidx.activity;

public abstract class OnBackPressedCallback {
    private boolean enabled;
    OnBackPressedDispatcher dispatcher;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void remove() {
        if (dispatcher != null) {
            dispatcher.callbacks.remove(this);
            dispatcher = null;
        }
    }

    public void handleOnBackPressed() {
        d();
    }

    /** handleOnBackPressed, as subclasses written against the shrunk name override it. */
    public void d() {
    }
}
