/*
 * Country-code picker handler that reports the chosen CountryPhoneCode as OnAreaCodeChanged and
 * then launches a coroutine that hides the bottom sheet.
 */
package app.login

import app.auth.LoginEvent
import app.auth.LoginEvent.OnAreaCodeChanged
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import phone.CountryPhoneCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class EventDispatchLambda(
    private val store: ModalBottomSheetState,
    private val callback: (LoginEvent) -> Unit,
    private val scope: CoroutineScope,
) : (CountryPhoneCode) -> Unit {
    override fun invoke(it: CountryPhoneCode) {
        // The event is sent synchronously before the hide is launched, so the callback sees the
        // new code before the sheet starts hiding.
        callback(OnAreaCodeChanged(it))

        val sheetScope = scope

        // store.hide() is launched asynchronously, so invoke returns before it finishes.
        sheetScope.launch { store.hide() }
    }
}
