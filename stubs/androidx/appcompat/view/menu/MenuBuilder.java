// Stand-in for AndroidX AppCompat's MenuBuilder: the platform's menu model (com.android.internal.view.menu.MenuBuilder on the host), which can show item icons in a popup.
package androidx.appcompat.view.menu;

import android.content.Context;

public class MenuBuilder extends com.android.internal.view.menu.MenuBuilder {
    public MenuBuilder(Context context) {
        super(context);
    }
}
