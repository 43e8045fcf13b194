/*
 * Click handler that sends NextAfterPhoneNumber to the login callback, wrapping the authorization
 * type captured at construction.
 */
package app.login

import app.auth.LoginEvent
import auth.AuthorizationType

class ContinueClickLambda(
               private val callback: (LoginEvent) -> Unit,
               private val credentials: AuthorizationType,
) : () -> Unit {
    override fun invoke() {
        callback(LoginEvent.NextAfterPhoneNumber(credentials))
    }
}
