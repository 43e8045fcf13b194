/*
 * Exposes one ProfileRepository through a public property and adds no behavior.
 */
package app.session

import profile.ProfileRepository

class ProfileProvider(val profileRepository: ProfileRepository)
