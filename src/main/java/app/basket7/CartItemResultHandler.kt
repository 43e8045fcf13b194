package app.basket7

import kotlinx.coroutines.launch

import app.guestmode.GuestModeEvent
import phone.CountryPhoneCode

/**
 * Forwards the selected country phone code and launches the follow-up coroutine.
 */
class CartItemResultHandler(
    private val repository: androidx.compose.material.ModalBottomSheetState,
    private val onResult: (GuestModeEvent) -> Unit,
    private val scope: kotlinx.coroutines.CoroutineScope,
) : (CountryPhoneCode) -> Unit {

    /**
     * The area-code event is sent before the coroutine launches, so listeners see the new code
     * before PromoSuspendAction runs.
     */
    override fun invoke(countryPhoneCode: CountryPhoneCode) {
        // 1. Dispatch the state update event
        onResult(GuestModeEvent.OnAreaCodeChanged(countryPhoneCode))

        // 2. Launch the follow-up coroutine on the captured scope
        scope.launch { PromoSuspendAction(repository)() }
    }
}
