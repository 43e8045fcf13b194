/*
 * Looks up key in each emitted map and forwards the matching ClipShare. When the entry is missing
 * or null, it forwards ClipShare(key, 0, "") instead, so null never reaches the downstream
 * collector.
 */
package app.flow2

import app.clip.model.ClipShare
import kotlinx.coroutines.flow.FlowCollector

class DefaultingCollector(
    private val collector: FlowCollector<ClipShare?>,
    private val key: String,
) : FlowCollector<Map<String, ClipShare?>> {
    override suspend fun emit(value: Map<String, ClipShare?>) {
        val item =
            value[key] ?: ClipShare(key, 0, "")
        collector.emit(item)
    }
}
