package auth

/** Whether the phone and SMS-code screens run for a login or for a registration. */
enum class AuthorizationType {
    LOGIN,
    REGISTRATION,
}
