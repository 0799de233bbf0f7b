package res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/**
 * Colour state lists read from styled attributes.
 */
public final class ResourceColors {
    private ResourceColors() {
    }

    /** The list at index: a colour resource through the context (so its theme applies), else the raw value. */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        int resourceId = attributes.getResourceId(index, 0);
        if (resourceId != 0) {
            ColorStateList list = context.getColorStateList(resourceId);
            if (list != null) {
                return list;
            }
        }
        return attributes.getColorStateList(index);
    }
}
