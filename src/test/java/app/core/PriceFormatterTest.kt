/*
 * Checks PriceFormatter's two-decimal comma formatting, its stripping of a zero decimal part, its
 * rounding to cents, and the update extension on a MutableState.
 */
package app.core

import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PriceFormatterTest {

    @Test
    fun pricesHaveTwoDecimalsWithAPolishCommaAndWholeAmountsLoseThemInTheBadge() {
        assertEquals("12,50", PriceFormatter.formatPrice(12.5f))
        assertEquals("0,00", PriceFormatter.formatPrice(null))
        // 12f formats as "12,00", and stripping gives "12"; "12,50" keeps its decimals.
        assertEquals("12", PriceFormatter.stripZeroDecimals(PriceFormatter.formatPrice(12f)))
        assertEquals("12,50", PriceFormatter.stripZeroDecimals(PriceFormatter.formatPrice(12.5f)))
        // 2.345 is expected to round up to 2.35; the 1e-9 delta absorbs the double's binary error.
        assertEquals(2.35, PriceFormatter.toPriceValue(2.345), 1e-9)
    }

    @Test
    fun updateReplacesTheValueWhetherTheLambdaReadsItOrThis() {
        val state = mutableStateOf(listOf(1))
        // The first lambda uses it, the second the receiver; both must see the current value,
        // giving [1, 2, 3].
        state.update { it + 2 }
        state.update { plus(3) }
        assertEquals(listOf(1, 2, 3), state.value)
    }
}
