/*
 * Forwards each emitted value downstream as its ClipLike remove value, so any value of another
 * type throws ClassCastException.
 */
package app.clips.pager

import app.clip.model.ClipLike
import kotlinx.coroutines.flow.FlowCollector

public class BooleanCollector(
    public val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as ClipLike).remove)
    }
}
