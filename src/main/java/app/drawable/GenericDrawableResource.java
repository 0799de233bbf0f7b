/*
 * Wraps any Drawable as a Resource: wrap returns null for a null drawable, and recycle frees
 * nothing.
 */
package app.drawable;

import engine.Resource;

import android.graphics.drawable.Drawable;

/** Wraps a {@link Resource} for any {@link Drawable}. */
final class GenericDrawableResource extends DrawableResource<Drawable> {
  static Resource<Drawable> wrap(Drawable drawable) {
    if (drawable != null) {
      return new GenericDrawableResource(drawable);
    } else {
      return null;
    }
  }

  private GenericDrawableResource(Drawable drawable) {
    super(drawable);
  }

  @Override
  public int getSize() {
    // Assumes four bytes per pixel: 10x20 gives 800, two sides of -1 give 4, and any zero or
    // negative product gives 1.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public Class<Drawable> getResourceClass() {
    return (Class<Drawable>) drawable.getClass();
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
