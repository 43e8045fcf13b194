/*
 * Updates the profile firstname from an OnFirstNameChanged event and sets nameError to title;
 * nameError changes even when profile is null.
 */
package app.profile

import kotlin.jvm.internal.Lambda

class SetTitleLambda(private val mode: ProfileEvent, private val title: String?) : Lambda<ProfileScreenState>(1), (ProfileScreenState) -> ProfileScreenState {
    override fun invoke(state: ProfileScreenState) = state.copy(
        profile = state.profile?.copy(firstname = (mode as ProfileEvent.OnFirstNameChanged).firstName),
        nameError = title
    )
}
