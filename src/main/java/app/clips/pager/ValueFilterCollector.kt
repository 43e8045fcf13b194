/*
 * Forwards each clip to the wrapped collector unless it equals Clip.EMPTY, so the empty clip never
 * reaches downstream.
 */
package app.clips.pager

import app.clip.model.Clip
import kotlinx.coroutines.flow.FlowCollector

class ValueFilterCollector(
    private val delegate: FlowCollector<Clip>,
) : FlowCollector<Clip> {

    override suspend fun emit(value: Clip) {
        if (value != Clip.EMPTY) {
            delegate.emit(value)
        }
    }
}
