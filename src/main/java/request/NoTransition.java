package request;

import com.bumptech.glide.load.DataSource;

/**
 * An implementation of {@link Transition} that does nothing and always returns {@code false}.
 */
public class NoTransition<R> implements Transition<R> {
    static final NoTransition<?> INSTANCE = new NoTransition<>();
    private static final TransitionFactory<?> FACTORY = new NoOpFactory<>();

    /** Returns a factory that always returns the same no op transition. */
    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> emptyFactory() {
        return (TransitionFactory<R>) FACTORY;
    }

    @Override
    public boolean transition(Object current, Transition.ViewAdapter adapter) {
        return false;
    }

    public static class NoOpFactory<R> implements TransitionFactory<R> {

        @Override
        public Transition<R> create(DataSource key,
            boolean isFirstResource) {
            // The key and the isFirstResource flag are ignored, and every call returns the shared
            // INSTANCE. The unchecked cast holds because the transition never uses R.
            return (Transition<R>) INSTANCE;
        }
    }
}
