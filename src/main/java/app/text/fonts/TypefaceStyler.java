/*
 * Builds a non-italic typeface from base, passing the int to Typeface.create.
 */
package app.text.fonts;

import android.graphics.Typeface;

public final class TypefaceStyler {

    public static Typeface deriveStyle(Typeface base, int style) {
        // This three-argument Typeface.create overload reads the int as a weight from 1 to 1000,
        // not as a style constant such as BOLD.
        return Typeface.create(base, style, false);
    }
}
