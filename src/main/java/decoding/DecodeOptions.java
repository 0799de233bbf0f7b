package decoding;

/**
 * Options for a Decoder.
 */
public class DecodeOptions {
}
