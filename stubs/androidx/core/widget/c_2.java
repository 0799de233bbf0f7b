// Stand-in for AndroidX core's CompoundButtonCompat under its shrunk name c_2 (d = setButtonTintList, b = getButtonTintList).
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public final class c_2 {
    public static ColorStateList b(CompoundButton button) {
        return button.getButtonTintList();
    }

    public static void d(CompoundButton button, ColorStateList tint) {
        button.setButtonTintList(tint);
    }
}
