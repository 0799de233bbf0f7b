// Stand-in for Glide's RequestManager: starts a load of a URI string or a drawable id.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String uriOrPath) {
        return new RequestBuilder(context, uriOrPath, 0);
    }

    public RequestBuilder load(Integer drawableId) {
        return new RequestBuilder(context, null, drawableId == null ? 0 : drawableId);
    }

    /** load(drawableId) under its shrunk name. */
    public RequestBuilder s(int drawableId) {
        return load(drawableId);
    }

    /** load(uriOrPath) under its shrunk name. */
    public RequestBuilder t(String uriOrPath) {
        return load(uriOrPath);
    }
}
