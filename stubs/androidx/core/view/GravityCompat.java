// Stand-in for AndroidX core's GravityCompat.
package androidx.core.view;

import android.view.Gravity;

public final class GravityCompat {
    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
