/*
 * Three registration outcomes, each carrying a phone number; only LoginInstead allows it to be
 * null.
 */
package app.auth

import userdata.PhoneNumber

sealed class RegistrationState {
    data class ContinueRegistration(
        val phoneNumber: PhoneNumber,
    ) : RegistrationState()

    data class ReadyToLogin(
        val phoneNumber: PhoneNumber,
    ) : RegistrationState()

    data class LoginInstead(
        val phoneNumber: PhoneNumber?,
    ) : RegistrationState()
}
