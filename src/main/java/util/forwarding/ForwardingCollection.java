/*
 * Forwards the read-only Collection queries (contains, size, toArray, toString and so on) to a
 * wrapped collection, and leaves the other Collection methods to subclasses. Every forwarded call
 * goes through delegate() rather than the field, so a subclass that overrides delegate() redirects
 * all of them.
 */
package util.forwarding;

public abstract class ForwardingCollection<E>
        implements java.util.Collection<E>, java.io.Serializable {
    private java.util.Collection<E> collection;

    protected ForwardingCollection(java.util.Collection<E> col) {
        // A null collection is rejected at construction, so delegate() never returns null unless a
        // subclass overrides it.
        if (col == null) {
            throw new NullPointerException("Collection must not be null.");
        }
        collection = col;
    }

    @Override
    public boolean contains(Object obj) {
        return delegate().contains(obj);
    }

    @Override
    public boolean containsAll(java.util.Collection<?> otherCollection) {
        return delegate().containsAll(otherCollection);
    }

    protected java.util.Collection<E> delegate() {
        return collection;
    }

    @Override
    public boolean isEmpty() {
        return delegate().isEmpty();
    }

    @Override
    public int size() {
        return delegate().size();
    }

    @Override
    public Object[] toArray() {
        return delegate().toArray();
    }

    @Override
    public String toString() {
        return delegate().toString();
    }

    @Override
    public <T> T[] toArray(T[] outputArray) {
        return delegate().toArray(outputArray);
    }
}
