/*
 * Builds a phone number from the selected area code and the validated digits, then logs in,
 * passing any failure to handleError.
 */
package app.auth

import app.payment3.validatePhoneDigits
import auth.AuthorizationType
import userdata.PhoneNumber

private suspend fun LoginViewModel.submitPhone(
    authorizationType: AuthorizationType,
) {
    // Declared outside the try so that handleError gets null when validation throws before the
    // number is built.
    var phoneNumber: PhoneNumber? = null

    try {
        phoneNumber =
            PhoneNumber(
                uiState.value.areaCode.areaCode,
                uiState.value.phoneNumberValue.validatePhoneDigits(),
            )
        performLogin(phoneNumber, authorizationType)
    } catch (error: Exception) {
        handleError(error, authorizationType, phoneNumber)
    }
}
