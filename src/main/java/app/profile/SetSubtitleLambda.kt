/*
 * Updates the profile email from an OnEmailChanged event and sets emailError to subtitle;
 * emailError changes even when profile is null.
 */
package app.profile

import kotlin.jvm.internal.Lambda

class SetSubtitleLambda(private val mode: ProfileEvent, private val subtitle: String?) :
    Lambda<ProfileScreenState>(1), (ProfileScreenState) -> ProfileScreenState {
    override fun invoke(state: ProfileScreenState) = state.copy(
        profile = state.profile?.copy(email = (mode as ProfileEvent.OnEmailChanged).email),
        emailError = subtitle
    )
}
