package app.checkout3

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class StateCollector(
    private val flow: Flow<Any>,
    private val state: LazyListState
) {
    /**
     * The scope argument is not used; collection runs in the caller's coroutine and suspends until
     * the flow completes.
     */
    suspend fun run(scope: CoroutineScope) {
        // On every emission, wait for the next frame and scroll back to the first item
        flow.collectLatest {
            awaitFrame()
            state.scrollToItem(0)
        }
    }
}
