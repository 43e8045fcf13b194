/*
 * Looks up key in each emitted map and forwards the matching ClipLike. When the entry is absent or
 * null, it forwards ClipLike(key, false, 0, "") instead, so the downstream collector never
 * receives null.
 */
package app.flow2

import app.clip.model.ClipLike
import kotlinx.coroutines.flow.FlowCollector

class MapDefaultingCollector(
    private val collector: FlowCollector<ClipLike?>,
    private val key: String,
) : FlowCollector<Map<String, ClipLike?>> {
    override suspend fun emit(value: Map<String, ClipLike?>) {
        val item =
            value[key] ?: ClipLike(key, false, 0, "")
        collector.emit(item)
    }
}
