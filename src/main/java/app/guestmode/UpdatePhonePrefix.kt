/*
 * Moves the guest flow to the registration-details step. It builds a PhoneNumber from the selected
 * area code and the entered number after validatePhoneDigits.
 */
package app.guestmode

import app.payment3.validatePhoneDigits
import userdata.PhoneNumber

class UpdatePhonePrefix(private val viewModel: LoginViewModel) {
    operator fun invoke() {
        val prefix = viewModel.state.value.areaCode
        val phone = viewModel.state.value.phoneNumber
        // The copy keeps all other state fields, so only guestModeStep changes.
        viewModel.state.value = viewModel.state.value.copy(
            guestModeStep = LoginNavigation.DetailsForRegistration(
                PhoneNumber(
                    prefix.areaCode,
                    phone.validatePhoneDigits()
                )
            )
        )
    }
}
