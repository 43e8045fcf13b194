/*
 * A suspending block that, when run in a coroutine, scrolls the given LazyListState to the item at
 * index host. It returns once scrollToItem completes.
 */
package product.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class SuspendFetchAction (
    private val label: androidx.compose.foundation.lazy.LazyListState,
    private val host: Int,
    // Unused; the continuation is supplied when the block is invoked.
    continuation: Continuation<SuspendFetchAction>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // scrollToItem jumps straight to the item without animation and suspends until the scroll
        // is applied.
        label.scrollToItem(host)
    }
}
