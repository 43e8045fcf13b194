/*
 * Exposes a ProfileRepository through a public property and declares no methods.
 */
package app.session

import profile.ProfileRepository

class ClearProfileUseCase(
    val profileRepository: ProfileRepository,
)
