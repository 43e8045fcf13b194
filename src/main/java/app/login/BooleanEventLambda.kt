/*
 * Turns a checked state into OnNewsletterConsentEmailChange carrying that same value and forwards
 * it to the registration callback.
 */
package app.login

import app.register.RegistrationEvent

class BooleanEventLambda(
                                            private val callback: (RegistrationEvent) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        callback(RegistrationEvent.OnNewsletterConsentEmailChange(isChecked))
    }
}
