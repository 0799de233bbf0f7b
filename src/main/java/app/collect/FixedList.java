package app.collect;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

/**
 * An immutable list of the given elements.
 */
public final class FixedList<E> extends AbstractList<E> {
    private final List<E> elements;

    private FixedList(List<E> elements) {
        this.elements = elements;
    }

    /** A list holding only element, which must not be null. */
    public static <E> FixedList<E> of(E element) {
        if (element == null) {
            throw new NullPointerException("element");
        }
        return new FixedList<>(Collections.singletonList(element));
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
