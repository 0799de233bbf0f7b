/*
 * Reads the global animator duration scale, returning 1.0 when the setting is missing or not a
 * valid float.
 */
package app.ui.animation;

import android.content.ContentResolver;
import android.provider.Settings;

public class AnimationScaleReader {
    public float getAnimatorDurationScale(ContentResolver resolver) {
        return Settings.Global.getFloat(resolver, "animator_duration_scale", 1.0f);
    }
}
