/*
 * Sets profileBottomSheetContent to null; RESET is a shared instance that can be reused because
 * the class holds no state.
 */
package app.profile

import kotlin.jvm.internal.Lambda

class ResetStateLambda : Lambda<ProfileScreenState>(1), (ProfileScreenState) -> ProfileScreenState {
    override fun invoke(state: ProfileScreenState) =
        state.copy(profileBottomSheetContent = null)

    companion object {
        val RESET = ResetStateLambda()
    }
}
