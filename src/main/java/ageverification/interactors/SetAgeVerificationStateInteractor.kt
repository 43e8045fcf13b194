/*
 * Forwards a UiAction to the repository's setState and returns its result unchanged.
 */
package ageverification.interactors

import app.actions.UiAction
import io.AgeVerificationRepository

class SetAgeVerificationStateInteractor(val repository: AgeVerificationRepository) {
    fun setState(state: UiAction) = repository.setState(state)
}
