package app.core

import android.icu.text.NumberFormat
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * Formats amounts in zloty for the `all_pln_currency` string: Polish digits, at least two
 * decimals ("12,50"). A null amount is formatted as 0.
 */
object PriceFormatter {
    private val locale = Locale("pl", "PL")

    fun formatPrice(price: Number?): String {
        val format = NumberFormat.getNumberInstance(locale)
        NumberFormatUtils.applyTwoDecimalPlaces(format)
        return format.format(price ?: 0)
    }

    fun format(price: Number?): String = formatPrice(price)

    /** "12,00" becomes "12"; other amounts stay as they are. */
    fun stripZeroDecimals(formatted: String): String =
        formatted.removeSuffix(",00").removeSuffix(".00")

    /** A formatted amount as shown on coupons: trimmed, without zero decimals. */
    fun toDisplayValue(formatted: String): String = stripZeroDecimals(formatted.trim())

    /** The amount rounded to whole grosze. */
    fun toPriceValue(value: Number): Double =
        BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toDouble()
}
