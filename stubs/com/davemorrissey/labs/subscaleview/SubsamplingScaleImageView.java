// Stand-in for subsampling-scale-image-view's SubsamplingScaleImageView: an ImageView that shows the decoded image (down-sampled to at most 2048 px a side), turned by the orientation it is given (0, 90, 180 or 270 degrees), fitted to the view.
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one whole bitmap without pan, zoom or tiling, unlike the library's View subclass.
 */
public class SubsamplingScaleImageView extends ImageView {
    private static final int MAX_SIDE = 2048;

    private Bitmap source;
    private int orientation;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(ImageSource imageSource) {
        source = decode(imageSource);
        show();
    }

    /**
     * Any value is used as degrees here; the library reads EXIF for -1 and rejects other values
     * outside 0, 90, 180 and 270.
     */
    public void setOrientation(int degrees) {
        orientation = degrees;
        show();
    }

    private void show() {
        if (source == null) {
            setImageDrawable(null);
            return;
        }
        if (orientation % 360 == 0) {
            setImageBitmap(source);
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }

    private Bitmap decode(ImageSource imageSource) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(imageSource.uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / options.inSampleSize > MAX_SIDE || bounds.outHeight / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContext().getContentResolver().openInputStream(imageSource.uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
