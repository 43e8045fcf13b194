package app.account

import userdata.PhoneNumber
import userdata.RegisterUserData

internal suspend fun registerUserData(
    viewModel: RegistrationViewModel,
    phone: PhoneNumber,
    firstName: String,
    lastName: String,
) {
    // Without terms accepted nothing is saved and no SMS is requested.
    if (!viewModel.uiState.value.termsOfServiceChecked) {
        throw RegistrationViewModel.SignUpException()
    }

    viewModel.saveUserRegistrationDataInteractor.byData(
        registerUserData =
            RegisterUserData(
                phone = phone,
                firstName = firstName,
                lastName = lastName,
                emailMarketingConsent = viewModel.uiState.value.newsletterConsentEmail,
                smsMarketingConsent = viewModel.uiState.value.newsletterConsentSms,
            ),
    )

    // The SMS code is requested only after the data is saved; if saving throws, no code is sent.
    viewModel.requestSmsCodeForRegisterInteractor.byPhone(phone = phone)
}
