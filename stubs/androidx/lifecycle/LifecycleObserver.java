// Stand-in for AndroidX Lifecycle's LifecycleObserver: marker for objects added to a Lifecycle.
package androidx.lifecycle;

public interface LifecycleObserver {
}
