/*
 * Calls formatCompactCount on Int values. From the thousands up it gives one decimal and a k or M
 * suffix, dropping a trailing ".0"; below that it gives the whole number. The default locale is
 * forced to US for each test and restored afterwards.
 */
package app.storyteller3

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class FormatCompactCountTest {
    private val savedLocale = Locale.getDefault()

    /** The one-decimal format follows the default locale; the expectations use a dot. */
    @Before
    fun useUsLocale() = Locale.setDefault(Locale.US)

    @After
    fun restoreLocale() = Locale.setDefault(savedLocale)

    @Test
    fun countsFromAThousandGetOneDecimalAndASuffixWithoutATrailingZero() {
        assertEquals("1.5k", 1500.formatCompactCount())
        // 2000 gives "2k", not "2.0k".
        assertEquals("2k", 2000.formatCompactCount())
        assertEquals("3.4M", 3_400_000.formatCompactCount())
    }

    @Test
    fun smallerCountsArePrintedWhole() {
        assertEquals("999", 999.formatCompactCount())
        assertEquals("0", 0.formatCompactCount())
    }
}
