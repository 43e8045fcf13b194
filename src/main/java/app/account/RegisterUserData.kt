/*
 * Saves the entered registration data, with newsletter consents from the UI state, then calls
 * verifySmsCode for the phone.
 */
package app.account

import userdata.PhoneNumber
import userdata.RegisterUserData

internal suspend fun registerUserData(
    viewModel: RegistrationViewModel,
    phone: PhoneNumber,
    firstName: String,
    email: String,
) {
    // Throwing first means an unchecked box stores nothing and calls nothing.
    if (!viewModel.uiState.value.termsOfServiceChecked) {
        throw RegistrationViewModel.SignUpException()
    }

    viewModel.saveUserRegistrationDataInteractor.authorizationRepository.saveRegisterUserData(
        data =
            RegisterUserData(
                phone = phone,
                firstName = firstName,
                email = email,
                consentEmail = viewModel.uiState.value.newsletterConsentEmail,
                consentSms = viewModel.uiState.value.newsletterConsentSms,
            ),
    )

    // Runs only after the save returns, so a failed save skips it.
    viewModel.requestSmsCodeForRegisterInteractor.profileRepository.verifySmsCode(phone = phone)
}
