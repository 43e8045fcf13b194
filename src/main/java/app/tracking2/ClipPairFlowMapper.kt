/*
 * Maps each (previous, next) clip pair to a ClipChange whose indexes the controller resolves with
 * clipPosition. When the previous clip is Clip.EMPTY, for example in a first pair (EMPTY, A), it
 * emits null downstream instead of dropping the pair.
 */
package app.tracking2

import app.clip.model.Clip
import kotlinx.coroutines.flow.FlowCollector

class ClipPairFlowMapper(
    private val downstream: FlowCollector<ClipChange?>,
    private val resolver: StoryAnalyticsController
) : FlowCollector<Pair<Clip, Clip>> {
    override suspend fun emit(value: Pair<Clip, Clip>) {
        val change = value.let { (prev, next) ->
            if (prev == Clip.EMPTY) null
            else ClipChange(
                prev = prev,
                new = next,
                prevIdx = resolver.clipPosition(prev),
                newIdx = resolver.clipPosition(next)
            )
        }
        downstream.emit(change)
    }
}
