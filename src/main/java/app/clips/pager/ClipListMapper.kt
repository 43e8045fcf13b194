package app.clips.pager

import app.clip.model.ClipFeed
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the clip list of each received [ClipFeed] to [upstream].
 */
internal class ClipListMapper(
    val upstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    /**
     * Every value must be a ClipFeed; anything else throws before reaching upstream.
     */
    override suspend fun emit(value: Any?) {
        upstream.emit((value as ClipFeed).clips)
    }
}
