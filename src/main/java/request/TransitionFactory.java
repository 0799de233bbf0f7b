package request;

import com.bumptech.glide.load.DataSource;

/** Produces a {@link Transition} for a given key and first resource flag. */
public interface TransitionFactory<R> {
  /** Returns a {@link Transition} for the given key and first resource state. */
  Transition<R> create(DataSource key, boolean isFirstResource);
}
