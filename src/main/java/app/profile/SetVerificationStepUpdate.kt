package app.profile

import kotlin.jvm.internal.Lambda

/**
 * Opens the given bottom sheet over the profile form; null closes it.
 */
class SetVerificationStepUpdate(private val step: ProfileDialogType?) : Lambda<ProfileScreenState>(1), (ProfileScreenState) -> ProfileScreenState {
    override fun invoke(state: ProfileScreenState) = state.copy(profileBottomSheetContent = step)
}
