/*
 * Wraps any Drawable, reporting its runtime class and an approximate byte size, with nothing to
 * release.
 */
package drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * A {@link resource.ResourceHolder} wrapping any {@link Drawable}.
 */
public final class GenericDrawableResource extends DrawableResource<Drawable> {
    public GenericDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    @NonNull
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // Assumes 4 bytes per pixel (10x20 gives 800); the floor of 1 keeps the size positive when
        // an intrinsic dimension is -1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void release() {
        // Do nothing.
    }
}
