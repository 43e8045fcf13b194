package drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import compat.CompatDrawables;
import content.ContextResources;
import res.ResourceHelper;
import themes.ThemedContext;

/**
 * Loads drawables through the compat loader and falls back to the platform resources.
 */
public final class DrawableHelper {

    /**
     * Cleared once the compat loader throws NoClassDefFoundError, after which every call goes
     * straight to the platform loader; volatile so other threads see that.
     */
    public static volatile boolean enabled = true;

    /**
     * Returns a drawable for the specified ID.
     *
     * @param context           A context for accessing resources.
     * @param resContext        A context for drawable resources.
     * @param id                The drawable resource ID.
     * @param theme             theme used to style the drawable attributes, may be <code>null</code>.
     * @return A Drawable object that is associated with the specified resource ID.
     */
    public static Drawable getDrawable(
            Context context, Context resContext, int id, Resources.Theme theme) {
        if (enabled) {
            try {
                // A non-null theme is wrapped so the compat loader styles attributes with it
                // instead of the context's own theme.
                Context safeCompatContext =
                        theme != null ? new ThemedContext(resContext, theme) : resContext;
                return CompatDrawables.getDrawable(safeCompatContext, id);
            } catch (IllegalStateException e) {
                // Rethrown for the app's own package; other packages use the context loader.
                if (context.getPackageName().equals(resContext.getPackageName())) {
                    throw e;
                }
                return ContextResources.getDrawable(resContext, id);
            } catch (NoClassDefFoundError e) {
                // The compat loader is unavailable, so it is disabled and the fallback is used.
                enabled = false;
            } catch (Resources.NotFoundException e) {
                // Falls through to the platform loader below.
            }
        }

        // The platform loader always receives a theme, so a missing one is taken from the resource
        // context.
        if (theme == null) {
            theme = resContext.getTheme();
        }

        Resources resources = resContext.getResources();
        ThreadLocal<TypedValue> typedValue = ResourceHelper.typedValue;
        return ResourceHelper.ThemeLoader.getDrawable(resources, id, theme);
    }
}
