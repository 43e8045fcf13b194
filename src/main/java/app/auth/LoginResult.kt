package app.auth

/**
 * One-off result of the SMS code check on the login screen.
 */
enum class LoginResult {
    LOGIN_SUCCESS,
}
