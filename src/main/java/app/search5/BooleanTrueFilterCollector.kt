package app.search5

import kotlinx.coroutines.flow.FlowCollector

class BooleanTrueFilterCollector(
    val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean?> {

    // Emits true only for a non-null true value.
    override suspend fun emit(value: Boolean?) {
        // Null maps to false, so downstream always receives a non-null Boolean.
        downstream.emit(value == true)
    }
}
