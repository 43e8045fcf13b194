package ageverification.interactors

import io.AgeVerificationRepository

/**
 * Delegates resetting age verification to the repository.
 */
class ResetAgeVerificationInteractor(private val repository: AgeVerificationRepository) {
    fun resetAgeVerification() {
        repository.resetAfterDelay()
    }
}
