package ageverification.interactors

import io.AgeVerificationRepository

/**
 * Delegates unlocking of the age verification requester to the repository.
 */
class UnlockAgeVerificationRequesterInteractor(
    private val repository: AgeVerificationRepository
) {
    /** Frees the requester (the repository's loading lock) a second later, so a new age check can be asked for. */
    operator fun invoke() = repository.resetAfterDelay()
}
