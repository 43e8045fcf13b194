package app.checkout3

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

/**
 * The coroutine scope receiver is ignored; the call only awaits source.show().
 */
class RefreshSuspendLambda(private val source: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.show()
    }
}
