package decoding;

import engine.Resource;

/**
 * Turns a source into a resource.
 */
public interface Decoder<S, T> {
    Resource<T> decode(S source, int width, int height, DecodeOptions options);

    boolean handles(S source, DecodeOptions options);
}
