package ageverification.interactors

import io.AgeVerificationRepository

/**
 * Delegates resetting age verification to the repository.
 * (The view models' requestAgeVerificationInteractor: the repository emits a request, which the
 * age-check sheet, AgeVerificationSheet, answers by showing its dialog.)
 */
class ResetAgeVerificationInteractor(private val repository: AgeVerificationRepository) {
    fun resetAgeVerification() {
        repository.startLoading()
    }
}
