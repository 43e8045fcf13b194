/*
 * Decoder that accepts every source and wraps it in a GenericDrawableResource, ignoring width,
 * height and options.
 */
package drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import decode.DecodeOptions;
import decode.Decoder;

import resource.ResourceHolder;

public final class DrawableDecoder implements Decoder {
    @Override
    public boolean handles(@NonNull Object source, @NonNull DecodeOptions options) {
        return true;
    }

    @Override
    public ResourceHolder decode(@NonNull Object source, int width, int height, @NonNull DecodeOptions options) {
        // A source that is not a Drawable throws ClassCastException here; a null source yields a
        // null holder.
        Drawable drawable = (Drawable) source;
        return drawable != null ? new GenericDrawableResource(drawable) : null;
    }
}
