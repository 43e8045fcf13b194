/*
 * Holds the guest-mode login state and its callbacks, and its invoke operator takes a
 * LazyItemScope so it can be called as one lazy-list item. It draws LoginContent with these
 * values, passing stateFlow as the phone number input callback.
 */
package app.basket7

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.guestmode.GuestModeEvent
import app.guestmode.GuestModeLoginState
import app.guestmode.GuestModeEffect
import app.home.CouponEvent
import app.login2.LoginContent
import kotlinx.coroutines.flow.Flow

class ListItemContent(
    val itemState: GuestModeLoginState,
    val onAction: (GuestModeEvent) -> Unit,
    val onEvent: (CouponEvent) -> Unit,
    val stateFlow: Flow<GuestModeEffect>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        LoginContent(
            state = itemState,
            events = onAction,
            basketEvents = onEvent,
            phoneNumberInputCallback = stateFlow
        )
    }
}
