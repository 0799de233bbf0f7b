// Stand-in for Material's MaterialToolbar: an android.widget.Toolbar that also takes app:menu, app:navigationIcon and app:title from XML.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

public class MaterialToolbar extends Toolbar {

    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int res = attrs.getAttributeResourceValue(i, 0);
            if ("menu".equals(name) && res != 0) {
                inflateMenu(res);
            } else if ("navigationIcon".equals(name) && res != 0) {
                setNavigationIcon(res);
            } else if ("title".equals(name)) {
                setTitle(res != 0 ? context.getText(res) : attrs.getAttributeValue(i));
            }
        }
    }
}
