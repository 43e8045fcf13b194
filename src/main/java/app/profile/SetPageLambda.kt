/*
 * Writes an OnSmsCodeChanged event's value into profile.smsCode; a null profile stays null.
 */
package app.profile

import kotlin.jvm.internal.Lambda

class SetPageLambda(private val mode: ProfileEvent) : Lambda<ProfileScreenState>(1), (ProfileScreenState) -> ProfileScreenState {
    override fun invoke(state: ProfileScreenState) = state.copy(
        profile = state.profile?.copy(smsCode = (mode as ProfileEvent.OnSmsCodeChanged).value)
    )
}
