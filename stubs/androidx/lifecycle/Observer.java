// Stand-in for AndroidX Lifecycle's Observer: receives LiveData changes.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
