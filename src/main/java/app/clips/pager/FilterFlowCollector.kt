/*
 * Maps each emitted ClipLike to its likeCount and forwards it, in the same order, to the wrapped
 * Int collector.
 */
package app.clips.pager

import kotlinx.coroutines.flow.FlowCollector
import app.clip.model.ClipLike

class FilterFlowCollector(
    private val delegate: FlowCollector<Int>,
) : FlowCollector<ClipLike> {
    override suspend fun emit(value: ClipLike) {
        delegate.emit(value.likeCount)
    }
}
