/*
 * Returns an unbuilt FontFamily.Builder seeded with one font as the family's first member.
 */
package app.text.fonts;

import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;

public final class FontFamilyFactory {

    public static FontFamily.Builder fromFont(Font font) {
        return new FontFamily.Builder(font);
    }
}
