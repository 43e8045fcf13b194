package app.account

/** One-off step of the guest-mode sign-up form: the data is valid and the SMS code is on its way. */
enum class RegistrationState {
    READY_TO_REGISTER,
}
