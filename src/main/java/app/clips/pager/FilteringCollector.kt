package app.clips.pager

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    /**
     * The cast throws for non-Boolean values, so this collector suits Boolean flows only.
     */
    override suspend fun emit(value: T) {
        // only false values are passed downstream
        if (!(value as Boolean)) downstream.emit(value)
    }
}
