/*
 * Maps each collected clip to whether its id equals clipId and emits that Boolean downstream.
 */
package app.clips

import app.clip.model.Clip
import kotlinx.coroutines.flow.FlowCollector

class ClipIdFilter(
    private val downstream: FlowCollector<Boolean>,
    private val clipId: String
) : FlowCollector<Clip> {


    override suspend fun emit(value: Clip) {
        downstream.emit(value.id == clipId)
    }
}
