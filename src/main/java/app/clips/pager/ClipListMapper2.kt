/*
 * Forwards only the clips list of each ClipFeed to the downstream collector.
 */
package app.clips.pager

import app.clip.model.ClipFeed
import kotlinx.coroutines.flow.FlowCollector

class ClipListMapper2(private val downstream: FlowCollector<List<Any?>>) : FlowCollector<ClipFeed> {
    override suspend fun emit(value: ClipFeed) {
        downstream.emit(value.clips)
    }
}
