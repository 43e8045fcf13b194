package app.profile

import kotlin.jvm.internal.Lambda

class SetFlagLambda(private val flag: Boolean) : Lambda<ProfileScreenState>(1), (ProfileScreenState) -> ProfileScreenState {
    /**
     * Only isProgress changes; every other field is carried over.
     */
    override fun invoke(state: ProfileScreenState) = state.copy(isProgress = flag)
}
