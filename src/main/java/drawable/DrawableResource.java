/*
 * Base holder that owns one non-null Drawable, hands out fresh copies from its constant state, and
 * pre-uploads bitmap pixels for bitmap and animated drawables.
 */
package drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import resource.Preparable;
import resource.ResourceHolder;

public abstract class DrawableResource<T extends Drawable> implements ResourceHolder, Preparable {
    public final T drawable;

    public DrawableResource(T drawable) {
        if (drawable == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.drawable = drawable;
    }

    @Override
    @NonNull
    public final Object get() {
        T drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // When a ConstantState exists, each call returns a new Drawable sharing that state, so
        // callers can change bounds or alpha without touching the held one; otherwise the held
        // drawable itself is returned.
        return constantState != null ? constantState.newDrawable() : drawable;
    }

    @Override
    public void initialize() {
        T drawable = this.drawable;
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof animation.AnimatedDrawable) {
            ((animation.AnimatedDrawable) drawable).state.frames.bitmap.prepareToDraw();
        }
    }
}
