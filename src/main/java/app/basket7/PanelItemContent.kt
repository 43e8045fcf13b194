/*
 * Holds the registration and guest-mode login state plus their callbacks, and its invoke operator
 * takes a LazyItemScope so it can be called as one lazy-list item. It draws signupContent with the
 * phone number taken from the current guest-mode step and stateFlow as the account data input
 * callback.
 */
package app.basket7

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.account.GuestModeRegistrationState
import app.account.RegistrationEvent
import app.account.RegistrationState
import app.base.BaseModel
import app.guestmode.GuestModeLoginState
import app.guestmode.LoginNavigation
import app.home.CouponEvent
import app.login2.signupContent
import kotlinx.coroutines.flow.Flow

class PanelItemContent(
    val state: GuestModeRegistrationState,
    val onChange: (RegistrationEvent) -> Unit,
    val onEvent: (CouponEvent) -> Unit,
    val itemState: GuestModeLoginState,
    val stateFlow: Flow<RegistrationState>,
    val onNavigate: (BaseModel) -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Precondition: itemState.guestModeStep must be LoginNavigation.DetailsForRegistration,
        // since any other step makes this cast throw ClassCastException during composition.
        val phoneNumber = (itemState.guestModeStep as LoginNavigation.DetailsForRegistration).phoneNumber
        signupContent(
            state = state,
            events = onChange,
            basketEvents = onEvent,
            phoneNumber = phoneNumber,
            accountDataInputCallback = stateFlow,
            navigationClicks = onNavigate
        )
    }
}
