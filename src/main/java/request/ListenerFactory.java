package request;

import request.b_2;

/** Produces a {@link b_2} for a given key and first resource flag. */
public interface ListenerFactory<R> {
  /** Returns a {@link b_2} for the given key and first resource state. */
  b_2<R> create(P0.a_2 key, boolean isFirstResource);
}
