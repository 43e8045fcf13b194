package ageverification.interactors

import io.AgeVerificationRepository
import kotlinx.coroutines.flow.SharedFlow

/**
 * Delegates age verification request callbacks to the repository.
 */
class GetVerificationAgeRequestCallbackInteractor(private val repository: AgeVerificationRepository) {
    // Emits each time a screen asks for the age check (AgeVerificationRepository.startLoading).
    fun observe(): SharedFlow<Any> = repository.observeState()
}
