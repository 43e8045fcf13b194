/*
 * Updates the profile phone from an OnPhoneChanged event and sets phoneError to url; phoneError
 * changes even when profile is null.
 */
package app.profile

import kotlin.jvm.internal.Lambda

class SetUrlLambda(private val mode: ProfileEvent, private val url: String?) : Lambda<ProfileScreenState>(1), (ProfileScreenState) -> ProfileScreenState {
    override fun invoke(state: ProfileScreenState) = state.copy(
        profile = state.profile?.copy(phone = (mode as ProfileEvent.OnPhoneChanged).phone),
        phoneError = url
    )
}
