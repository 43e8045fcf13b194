/*
 * Forwards each text change to the registration callback, wrapped as OnEmailChanged.
 */
package app.login

import app.register.RegistrationEvent

class TextChangeLambda(
                                  private val callback: (RegistrationEvent) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        callback(RegistrationEvent.OnEmailChanged(it))
    }
}
