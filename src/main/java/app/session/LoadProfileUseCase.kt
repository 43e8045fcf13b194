/*
 * Holds a ProfileRepository in a public property and declares no methods.
 */
package app.session

import profile.ProfileRepository

class LoadProfileUseCase(
    val profileRepository: ProfileRepository,
)
