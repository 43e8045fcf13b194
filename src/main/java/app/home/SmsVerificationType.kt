package app.home

/** Why an SMS code is being verified: signing in or registering. */
enum class SmsVerificationType {
    LOGIN,
    REGISTRATION,
}
