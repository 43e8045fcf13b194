package ageverification.interactors

import io.AgeVerificationRepository

/**
 * Delegates writes of age verification state to the repository.
 */
class SetAgeVerificationStateInteractor(private val repository: AgeVerificationRepository)
