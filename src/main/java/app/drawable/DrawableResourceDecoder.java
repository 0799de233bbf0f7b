package app.drawable;

import decoding.DecodeOptions;
import decoding.Decoder;

import engine.Resource;

import android.graphics.drawable.Drawable;

/** A resource decoder that wraps a {@link Drawable} inside a another {@link Resource}. */
public class DrawableResourceDecoder implements Decoder<Drawable, Drawable> {
    /**
     * Width, height and options are ignored. A null source gives a null resource.
     */
    @Override
    public Resource<Drawable> decode(Drawable source, int width, int height, DecodeOptions options) {
        return GenericDrawableResource.wrap(source);
    }

    @Override
    public boolean handles(Drawable source, DecodeOptions options) {
        // Every source is accepted, whatever its type or options.
        return true;
    }
}
