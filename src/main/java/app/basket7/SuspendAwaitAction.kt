package app.basket7

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

/**
 * Suspending block that ignores its scope argument and just awaits repository.show().
 */
class SuspendAwaitAction(
    private val repository: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(CoroutineScope: CoroutineScope) {
        repository.show()
    }
}
