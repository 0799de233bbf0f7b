package app.drawable;

import engine.Preparable;
import engine.Resource;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import util.NullChecks;

import frames.FrameDrawable;

/**
 * A base {@link Resource} class for wrapping resources that extend {@link Drawable}.
 *
 * @param <T> The type of {@link Drawable} wrapped by this resource.
 */
public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Preparable {
  protected final T drawable;

  public DrawableResource(T drawable) {
    // The drawable must be non-null: get() and prepare() dereference it without further checks.
    this.drawable = NullChecks.checkNotNull(drawable);
  }

  @Override
  public void prepare() {
    // Only bitmap-backed types are warmed up; any other drawable makes this a no-op.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof FrameDrawable) {
      ((FrameDrawable) drawable).getFrameBitmap().prepareToDraw();
    }
  }

  @Override
  public final T get() {
    // Callers get a fresh instance from the constant state. A drawable without one is handed out
    // as the same shared instance every time.
    Drawable.ConstantState constantState = drawable.getConstantState();
    return (constantState == null) ? drawable : (T) constantState.newDrawable();
  }
}
