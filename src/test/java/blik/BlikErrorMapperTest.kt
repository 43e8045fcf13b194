/*
 * Checks that BlikErrorMapper.parseError turns exact error names into their ErrorKey values, and
 * any other string into UNKNOWN.
 */
package blik

import app.payment4.ErrorKey
import org.junit.Assert.assertEquals
import org.junit.Test

class BlikErrorMapperTest {

    @Test
    fun knownPaymentErrorNamesMapToTheirKeys() {
        assertEquals(ErrorKey.BLIK_TOKEN_EXPIRED, BlikErrorMapper.parseError("BlikTokenExpired"))
        assertEquals(ErrorKey.CARD_EXPIRED, BlikErrorMapper.parseError("CardExpired"))
        assertEquals(ErrorKey.PAYU_GENERAL_ERROR, BlikErrorMapper.parseError("PayuError"))
    }

    @Test
    fun anUnknownOrMiscasedNameGivesUnknown() {
        // Matching is case-sensitive: the same name with a lower-case first letter gives UNKNOWN.
        assertEquals(ErrorKey.UNKNOWN, BlikErrorMapper.parseError("blikTokenExpired"))
        assertEquals(ErrorKey.UNKNOWN, BlikErrorMapper.parseError("NoSuchError"))
    }
}
