package app.register

/**
 * One-off result of the sign-up on the SMS code screen.
 */
enum class RegistrationResult {
    ACCOUNT_CREATED,
}
