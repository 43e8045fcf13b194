package auth

import basket.BasketRepository
import logging.NonFatalLogger
import profile.ProfileRepository
import userdata.Profile

/**
 * Saves the edited profile (the set-profile interactor), then reloads the basket, whose
 * age-restricted items depend on the date of birth.
 */
class AuthRepository(
    private val profileRepository: ProfileRepository,
    private val basketRepository: BasketRepository,
    private val nonFatalLogger: NonFatalLogger,
) {
    suspend fun setProfile(profile: Profile) {
        profileRepository.updateProfile(profile)
        basketRepository.reloadBasket()
    }
}
