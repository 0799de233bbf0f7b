package b3;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme attribute values with a fallback.
 */
public final class AttributeResolver {
    private AttributeResolver() {
    }

    /** The boolean the theme gives attr, else defaultValue. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
