/*
 * Passes a phone number and a push-notification flag straight to the profile repository's SMS code
 * request.
 */
package app.session

import profile.ProfileRepository
import userdata.PhoneNumber

class UpdateProfileUseCase(
    val profileRepository: ProfileRepository,
) {
    suspend fun updateProfile(phoneNumber: PhoneNumber, pushNotificationEnabled: Boolean) {
        profileRepository.requestSmsCode(phoneNumber, pushNotificationEnabled)
    }
}
