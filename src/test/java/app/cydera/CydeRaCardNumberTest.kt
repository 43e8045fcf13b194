/*
 * Checks the large-family card number held in CydeRaState. validateCydeRaNumber refuses a
 * four-digit number, returning true with INCORRECT_NUMBER, and accepts a seventeen-digit one,
 * returning false with NONE. mapErrorToState turns the server's already-used error code into
 * CARD_ALREADY_USED_BY_SOMEONE_ELSE.
 */
package app.cydera

import androidx.compose.runtime.mutableStateOf
import com.valtalia.domain.base.ErrorDto
import org.junit.Assert.assertEquals
import org.junit.Test

/** The large-family card number a shopper types: checked before sending, and the server's refusal shown. */
class CydeRaCardNumberTest {
    @Test
    fun aShortNumberIsRefusedAndAFullOneAccepted() {
        val state = mutableStateOf(CydeRaState(cydeRaSelected = true, cydeRaNumber = "1234"))
        // The returned flag is true when the number is refused, so true goes with an error being
        // set.
        assertEquals(true, state.validateCydeRaNumber())
        assertEquals(CardType.INCORRECT_NUMBER, state.value.cydeRaError)

        state.value = state.value.copy(cydeRaNumber = "12345678901234567")
        assertEquals(false, state.validateCydeRaNumber())
        assertEquals(CardType.NONE, state.value.cydeRaError)
    }

    @Test
    fun aNumberUsedBySomeoneElseShowsThatError() {
        val state = mutableStateOf(CydeRaState(cydeRaSelected = true, cydeRaNumber = "12345678901234567"))
        // Only the last ErrorDto argument, the error code, is given; the other four are null.
        state.mapErrorToState(ErrorDto(null, null, null, null, "CydeRaNumberIsAlreadyUsed"))
        assertEquals(CardType.CARD_ALREADY_USED_BY_SOMEONE_ELSE, state.value.cydeRaError)
    }
}
