/*
 * Replaces smsVerificationCodeError with the given text; a null text sets the field to null.
 */
package app.profile

import kotlin.jvm.internal.Lambda

class SetTextLambda(private val text: String?) : Lambda<ProfileScreenState>(1), (ProfileScreenState) -> ProfileScreenState {
    override fun invoke(state: ProfileScreenState) = state.copy(smsVerificationCodeError = text)
}
