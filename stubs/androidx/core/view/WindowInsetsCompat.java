// Stand-in for AndroidX core's WindowInsetsCompat: wraps android.view.WindowInsets (shrunk f = getInsets, b = CONSUMED, Type e/a/b).
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public class WindowInsetsCompat {
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat(WindowInsets.CONSUMED);
    public static final WindowInsetsCompat b = CONSUMED;

    private final WindowInsets insets;

    WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public Insets getInsets(int typeMask) {
        android.graphics.Insets i = insets.getInsets(typeMask);
        return Insets.of(i.left, i.top, i.right, i.bottom);
    }

    public Insets f(int typeMask) {
        return getInsets(typeMask);
    }

    /**
     * AndroidX makes toWindowInsets public. Here it is package-private, so only this package can
     * unwrap the platform insets.
     */
    WindowInsets toWindowInsets() {
        return insets;
    }

    public static final class Type {
        public static int systemBars() {
            return WindowInsets.Type.systemBars();
        }

        public static int displayCutout() {
            return WindowInsets.Type.displayCutout();
        }

        public static int ime() {
            return WindowInsets.Type.ime();
        }

        /** displayCutout */
        public static int a() {
            return displayCutout();
        }

        /** ime */
        public static int b() {
            return ime();
        }

        /** systemBars */
        public static int e() {
            return systemBars();
        }
    }
}
