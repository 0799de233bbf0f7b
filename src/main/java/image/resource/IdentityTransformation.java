/*
 * Provides one shared transformation that returns each resource unchanged and adds nothing to the
 * disk-cache key. The single instance is cast to any T, since it never looks at the resource's
 * content.
 */
package image.resource;

import engine.Resource;
import load.Transformation;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {

    private static final Transformation<?> INSTANCE = new IdentityTransformation<>();

    private IdentityTransformation() {
    }

    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
      // Do nothing.
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
      return resource;
    }
  }
