package load;

import android.content.Context;

import engine.Resource;

import java.security.MessageDigest;

/**
 * Changes a resource, and adds itself to a cache key.
 */
public interface Transformation<T> {
    void updateDiskCacheKey(MessageDigest messageDigest);

    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
