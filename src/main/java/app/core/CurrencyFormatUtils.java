/*
 * Changes the given ICU symbols in place so that the currency symbol becomes the generic currency
 * sign, U+00A4.
 */
package app.core;

import android.icu.text.DecimalFormatSymbols;

public final class CurrencyFormatUtils {

    public static void applyCurrencyPlaceholder(DecimalFormatSymbols symbols) {
        symbols.setCurrencySymbol("\u00a4");
    }
}
