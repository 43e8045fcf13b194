package app.login

import app.auth.LoginEvent
import app.auth.LoginEvent.OnAreaCodeChanged
import m0.f5_2
import phone.CountryPhoneCode
import qx.CoroutineScope
import qx.launch

class EventDispatchLambda(
    private val store: f5_2,
    private val callback: (LoginEvent) -> Unit,
    private val scope: CoroutineScope,
) : (CountryPhoneCode) -> Unit {
    override fun invoke(it: CountryPhoneCode) {
        // The callback runs first, so the new area code is reported before the store call is
        // launched.
        callback(OnAreaCodeChanged(it))

        val sheetScope = scope

        // store.e() is launched asynchronously, so invoke returns before it finishes.
        sheetScope.launch { store.e() }
    }
}
