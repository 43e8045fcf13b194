package auth

import basket.BasketRepository
import kotlinx.coroutines.flow.first
import org.joda.time.LocalDate
import profile.ProfileRepository

/**
 * Saves the user's date of birth (the update-date-of-birth interactor), then reloads the basket,
 * whose age-restricted items depend on it.
 */
class RequestSender(
    private val profileRepository: ProfileRepository,
    private val basketRepository: BasketRepository,
) {
    suspend fun send(dateOfBirth: LocalDate) {
        val profile = profileRepository.profileFlow().first() ?: return
        profileRepository.updateProfile(profile.copy(dateOfBirth = dateOfBirth))
        basketRepository.reloadBasket()
    }
}
