package app.register

// No delay while any error is shown, otherwise wait 3 seconds.
private fun RegisterViewModel.delay(phoneNumber: String): Long {
    // The phone number argument does not affect the result.
    return if (state.value.nameError.length > 0 || state.value.emailError.length > 0  || state.value.signUpError.length > 0) 0L else 3000L
}
