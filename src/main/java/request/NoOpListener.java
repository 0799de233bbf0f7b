package request;

import request.b_2;

/**
 * An implementation of {@link b_2} that does nothing and always returns {@code false}.
 */
public class NoOpListener<R> implements b_2<R> {
    static final NoOpListener<?> INSTANCE = new NoOpListener<>();
    private static final ListenerFactory<?> FACTORY = new NoOpFactory<>();

    /** Returns a factory that always returns the same no op listener. */
    @SuppressWarnings("unchecked")
    public static <R> ListenerFactory<R> emptyFactory() {
        return (ListenerFactory<R>) FACTORY;
    }

    @Override
    public boolean a(Object o, b_2.a_2 target) {
        return false;
    }

    public static class NoOpFactory<R> implements ListenerFactory<R> {

        @Override
        public b_2<R> create(P0.a_2 key,
            boolean isFirstResource) {
            // The key and the isFirstResource flag are ignored, and every call returns the shared
            // INSTANCE. The unchecked cast holds because the listener never uses R.
            return (b_2<R>) INSTANCE;
        }
    }
}
