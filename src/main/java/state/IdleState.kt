package state

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * What `app.serialization.SerialDescriptorUtils` asks whether a descriptor matches.
 */
interface IdleState {
    fun matches(descriptor: SerialDescriptor): Boolean
}
