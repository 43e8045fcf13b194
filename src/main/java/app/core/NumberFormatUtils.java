/*
 * Changes the given ICU format in place to require at least two fraction digits, so 5 formats as
 * 5.00.
 */
package app.core;

import android.icu.text.NumberFormat;

public final class NumberFormatUtils {

    public static void applyTwoDecimalPlaces(NumberFormat format) {
        format.setMinimumFractionDigits(2);
    }
}
