package request;

/**
 * An implementation of {@link Transition} that does nothing and always returns {@code false}.
 */
public class NoOpListener<R> implements Transition<R> {
    static final NoOpListener<?> INSTANCE = new NoOpListener<>();
    private static final ListenerFactory<?> FACTORY = new NoOpFactory<>();

    /** Returns a factory that always returns the same no op listener. */
    @SuppressWarnings("unchecked")
    public static <R> ListenerFactory<R> emptyFactory() {
        return (ListenerFactory<R>) FACTORY;
    }

    @Override
    public boolean transition(Object current, Transition.ViewAdapter adapter) {
        return false;
    }

    public static class NoOpFactory<R> implements ListenerFactory<R> {

        @Override
        public Transition<R> create(P0.a_2 key,
            boolean isFirstResource) {
            // The key and the isFirstResource flag are ignored, and every call returns the shared
            // INSTANCE. The unchecked cast holds because the listener never uses R.
            return (Transition<R>) INSTANCE;
        }
    }
}
