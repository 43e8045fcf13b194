package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import state.IdleState

object SerialDescriptorUtils {

    /**
     * Returns whether [idleState] matches [other].
     *
     * @param idleState The object asked for the match
     * @param idleStateName The name of the [idleState] argument
     * @param descriptor A descriptor that has to be present
     * @param name The name of the [descriptor] argument
     * @param other The descriptor passed to [idleState]
     */
    @JvmStatic
    fun isDescriptorMatch(
        idleState: IdleState,
        idleStateName: String,
        descriptor: SerialDescriptor,
        name: String,
        other: SerialDescriptor
    ): Boolean {
        // Only idleState and other decide the result; idleStateName, descriptor and name are
        // accepted but not read here.
        return idleState.matches(other)
    }
}
