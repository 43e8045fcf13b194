/*
 * Returns an unbuilt Typeface.CustomFallbackBuilder seeded with the given font family as its first
 * family.
 */
package app.text.fonts;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;

public final class FallbackTypefaceFactory {

    public static Typeface.CustomFallbackBuilder fromFamily(FontFamily family) {
        return new Typeface.CustomFallbackBuilder(family);
    }
}
