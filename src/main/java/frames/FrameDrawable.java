package frames;

import android.graphics.Bitmap;

/**
 * A drawable made of frames, such as an animated image.
 */
public interface FrameDrawable {
    /** The frame shown first. */
    Bitmap getFrameBitmap();
}
