/*
 * Stores an OnDateOfBirthChanged event's date as the profile's dateOfBirth; a null profile stays
 * null.
 */
package app.profile

import kotlin.jvm.internal.Lambda

class SetRatingLambda(private val mode: ProfileEvent) : Lambda<ProfileScreenState>(1), (ProfileScreenState) -> ProfileScreenState {
    override fun invoke(state: ProfileScreenState) = state.copy(
        profile = state.profile?.copy(
            dateOfBirth =
            (mode as ProfileEvent.OnDateOfBirthChanged).date
        )
    )
}
