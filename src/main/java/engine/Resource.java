package engine;

/**
 * A loaded value with its size, type and release.
 */
public interface Resource<T> {
    int getSize();

    Class<T> getResourceClass();

    T get();

    void recycle();
}
