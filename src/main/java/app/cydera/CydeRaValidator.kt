/*
 * Validates the entered number and maps server error DTOs into the error field of a Compose
 * MutableState. Both functions assign a fresh copy of CydeRaState to value, so the other fields
 * are kept and observers of the state see the update.
 */
package app.cydera

import androidx.compose.runtime.MutableState
import com.valtalia.domain.base.ErrorDto
import errors.BigFamilyCardErrorCode

// Returns true when the selected card has an invalid number.
fun MutableState<CydeRaState>.validateCydeRaNumber(): Boolean {
    // When the card is not selected, no checks run and control falls through to clearing the
    // error.
    if (value.cydeRaSelected) {
        if( value.cydeRaNumber.isNullOrEmpty() ) {
            value = value.copy(cydeRaError = CardType.INCORRECT_NUMBER)
            return true
        } else  if (
            value.cydeRaNumber?.length != 17 || value.cydeRaNumber?.toLongOrNull() == null
        ) {
            // A number passes only with exactly 17 characters and a non-null result from toLongOrNull.
            value = value.copy(cydeRaError = CardType.INCORRECT_NUMBER)
            return true
        }
    }
    // Reached only for valid or unselected input, so any earlier error is cleared here.
    value = value.copy(cydeRaError = CardType.NONE)
    return false
}

fun MutableState<CydeRaState>.mapErrorToState(dto: ErrorDto?) {
    // A null DTO or a missing translateKey yields null, which ends in the else branch as
    // INCORRECT_NUMBER; unknown keys also map to the invalid code, so only
    // "CydeRaNumberIsAlreadyUsed" produces CARD_ALREADY_USED_BY_SOMEONE_ELSE.
    val error = when (dto?.translateKey?.let { translateKey ->
        when (translateKey) {
            "CydeRaNumberIsInvalid" -> BigFamilyCardErrorCode.BIG_FAMILY_CARD_NUMBER_IS_INVALID
            "CydeRaNumberIsAlreadyUsed" -> BigFamilyCardErrorCode.BIG_FAMILY_CARD_NUMBER_IS_ALREADY_USED
            else -> BigFamilyCardErrorCode.BIG_FAMILY_CARD_NUMBER_IS_INVALID
        }
    }) {
        BigFamilyCardErrorCode.BIG_FAMILY_CARD_NUMBER_IS_INVALID -> CardType.INCORRECT_NUMBER
        BigFamilyCardErrorCode.BIG_FAMILY_CARD_NUMBER_IS_ALREADY_USED -> {
            CardType.CARD_ALREADY_USED_BY_SOMEONE_ELSE
        }
        else -> {
            CardType.INCORRECT_NUMBER
        }
    }
    // Overwrites only the error; the number and selection stay as they were.
    value = value.copy(cydeRaError = error)
}
