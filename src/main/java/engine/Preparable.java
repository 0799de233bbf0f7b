package engine;

/**
 * A resource that can be prepared before use.
 */
public interface Preparable {
    void prepare();
}
