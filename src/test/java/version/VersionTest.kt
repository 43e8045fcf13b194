/*
 * Checks how Version.fromStr strings compare: part by part as numbers, with missing trailing parts
 * read as zero and any suffix after the digits ignored.
 */
package version

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionTest {
    @Test
    fun partsCompareAsNumbersNotText() {
        // As text "2.10.0" would sort first, since '1' < '9'; compared as numbers, the second
        // parts decide it, 10 > 9.
        assertTrue(Version.fromStr("2.10.0") > Version.fromStr("2.9.3"))
        assertTrue(Version.fromStr("1.0.1") > Version.fromStr("1.0"))
    }

    @Test
    fun missingPartsCountAsZero() {
        assertEquals(0, Version.fromStr("2.1").compareTo(Version.fromStr("2.1.0")))
        // Checks equals as well as compareTo, so the two must agree for padded versions.
        assertEquals(Version.fromStr("2.1"), Version.fromStr("2.1.0"))
    }

    @Test
    fun aSuffixAfterTheDigitsIsIgnored() {
        assertEquals(0, Version.fromStr("3.2.0-beta").compareTo(Version.fromStr("3.2.0")))
    }
}
