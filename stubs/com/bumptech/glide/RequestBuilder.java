// Stand-in for Glide's RequestBuilder: into(view) decodes the model with BitmapFactory (down-sampled to at most 2048 px a side) or the host's resources and sets it on the view.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RequestBuilder {
    private static final int MAX_SIDE = 2048;

    private final Context context;
    private final String uriOrPath;
    private final int drawableId;

    RequestBuilder(Context context, String uriOrPath, int drawableId) {
        this.context = context;
        this.uriOrPath = uriOrPath;
        this.drawableId = drawableId;
    }

    /**
     * Decodes at once on the calling thread, with no cache, and returns nothing, while Glide's
     * into() loads in the background and returns a ViewTarget.
     */
    public void into(ImageView view) {
        if (drawableId != 0) {
            view.setImageDrawable(context.getResources().getDrawable(drawableId, context.getTheme()));
            return;
        }
        Bitmap bitmap = uriOrPath == null || uriOrPath.isEmpty() ? null : decode(context, uriOrPath);
        if (bitmap == null) {
            view.setImageDrawable(null);
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    /** into(view) under its shrunk name. */
    public void r0(ImageView view) {
        into(view);
    }

    /** Decodes a file path, file:// or content:// URI; null when it can't be read. */
    static Bitmap decode(Context context, String uriOrPath) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(context, uriOrPath)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Scales down only to at most 2048 px a side, while Glide scales to the target view's
            // size.
            while (bounds.outWidth / options.inSampleSize > MAX_SIDE || bounds.outHeight / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = open(context, uriOrPath)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static InputStream open(Context context, String uriOrPath) throws IOException {
        Uri uri = Uri.parse(uriOrPath);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return new FileInputStream(uriOrPath);
        }
        if ("file".equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uriOrPath);
        }
        return in;
    }
}
