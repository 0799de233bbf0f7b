// Stand-in for AndroidX Lifecycle's DefaultLifecycleObserver: b = onCreate, g = onDestroy (the names the app overrides).
package androidx.lifecycle;

public interface DefaultLifecycleObserver extends LifecycleObserver {
    default void b(LifecycleOwner owner) {
    }

    default void g(LifecycleOwner owner) {
    }
}
