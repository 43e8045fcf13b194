package ageverification.interactors

import io.AgeVerificationRepository

/**
 * Delegates unlocking of the age verification requester to the repository.
 */
class UnlockAgeVerificationRequesterInteractor(
    private val repository: AgeVerificationRepository
)
