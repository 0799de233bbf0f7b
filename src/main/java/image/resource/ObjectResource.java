/*
 * Wraps one non-null object as a Resource that reports a size of 1, returns the object as is and
 * frees nothing on recycle.
 */
package image.resource;

import engine.Resource;
import util.NullChecks;

public class ObjectResource<T extends Object> implements Resource<T> {
    protected final T value;

    public ObjectResource(T data) {
        value = NullChecks.checkNotNull(data);
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public Class<T> getResourceClass() {
        return (Class<T>) value.getClass();
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public void recycle() {
    }
}
