package app.session

import profile.ProfileRepository

/**
 * Wraps the profile repository; it declares no members of its own.
 */
internal class ProfileProvider(private val profileRepository: ProfileRepository)
