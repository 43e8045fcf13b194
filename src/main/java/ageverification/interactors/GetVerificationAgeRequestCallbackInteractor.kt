package ageverification.interactors

import io.AgeVerificationRepository

/**
 * Delegates age verification request callbacks to the repository.
 */
class GetVerificationAgeRequestCallbackInteractor(private val repository: AgeVerificationRepository)
