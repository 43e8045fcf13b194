package auth

import kotlinx.coroutines.flow.Flow
import profile.ProfileRepository
import userdata.Profile

/**
 * Gives the signed-in user's profile (the get-profile interactor).
 */
class ConfigRepository(val repository: ProfileRepository) {

    fun getProfile(): Flow<Profile?> = repository.profileFlow()
}
