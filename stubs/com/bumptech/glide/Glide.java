// Stand-in for Glide: with(context).load(model).into(imageView) decodes the image at once on the calling thread (file path, file:// or content:// URI, or drawable id) and shows it; a missing or unreadable model clears the view.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
