/*
 * Maps each incoming ClipShare to its share count text and emits that string downstream.
 */
package app.clips.pager

import app.clip.model.ClipShare
import kotlinx.coroutines.flow.FlowCollector

internal class PageIdCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?) {
        downstream.emit(value = (value as ClipShare).shareCountText)
    }
}
