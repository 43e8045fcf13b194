/*
 * Adapts a no-argument click into RegistrationEventSubmit, which it sends to the registration
 * event callback.
 */
package app.login

import app.register.RegistrationEvent

class BackLambda(
                                              private val callback: (RegistrationEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback(RegistrationEvent.RegistrationEventSubmit)
    }
}
