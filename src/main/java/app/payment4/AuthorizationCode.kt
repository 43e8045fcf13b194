/*
 * Represents an authorization code that is unset, holds a value, or was cancelled.
 */
package app.payment4

sealed class AuthorizationCode {
    object Unset : AuthorizationCode()
    data class Normal(val authorizationCode: String) : AuthorizationCode()
    object Cancelled : AuthorizationCode()
}
