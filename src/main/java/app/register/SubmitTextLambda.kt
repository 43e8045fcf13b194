/*
 * Validates the name and email and cancels the phone, code and countdown jobs. If the phone is
 * confirmed, it saves the registration data and requests an SMS code in a new coroutine, then
 * emits ReadyToRegister. Any exception thrown on the way goes to onError.
 */
package app.register

import androidx.lifecycle.viewModelScope
import app.payment3.validateEmail
import app.payment3.validateName
import kotlinx.coroutines.launch
import userdata.RegisterUserData

private suspend fun RegisterViewModel.submitText() {
    try {
        val validatedName = state.value.name.validateName()
        val validatedEmail = state.value.email.validateEmail()
        // Reached only when both validations return, and from then on updateState also validates
        // each edit.
        validationAttempt++

        phoneJob?.cancel()
        phoneJob = null
        codeJob?.cancel()
        codeJob = null
        countdownJob?.cancel()
        countdownJob = null

        val currentPhone = phone
        // Checked before the launch, so an unconfirmed phone goes to the catch below, and nothing is
        // saved, requested or emitted.
        if (!state.value.confirmturkeyphone) throw RegisterViewModel.RegisterException()
        viewModelScope.launch {
            val userRegisterData = RegisterUserData(
                currentPhone,
                validatedEmail,
                validatedName,
                state.value.newsletterconsentemail,
                state.value.newsletterconsentsms
            )
            saveUserRegistrationDataInteractor.save(userRegisterData)
            requestSmsCodeInteractor.requestSmsCode(currentPhone)
        }
        // Emitted right after the launch, without waiting for the save or the SMS request to
        // finish.
        commands.emit( RegistrationEffect.ReadyToRegister(
            areaCode = phone.areaCode,
            phone = phone.phoneNumber,
            userName = state.value.name,
            userEmail = state.value.email,
        ) )
    } catch (e: Exception) {
        onError(e)
    }
}
