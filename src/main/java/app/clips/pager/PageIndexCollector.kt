/*
 * Maps each ClipShare reaching emit to its currentPagePosition and passes that downstream; any
 * other value type throws ClassCastException.
 */
package app.clips.pager

import app.clip.model.ClipShare
import kotlinx.coroutines.flow.FlowCollector

public class PageIndexCollector(
    public val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as ClipShare).currentPagePosition)
    }
}
