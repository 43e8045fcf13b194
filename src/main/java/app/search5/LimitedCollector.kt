package app.search5

import kotlinx.coroutines.flow.FlowCollector

// Forwards true to the delegate only when the received value is false.
class LimitedCollector(
    private val delegate: FlowCollector<Boolean>
) : FlowCollector<Boolean?> {

    public override suspend fun emit(value: Boolean?) {
        // Null and true both forward false; only false forwards true.
        return delegate.emit(value == false)
    }

}
