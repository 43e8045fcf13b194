package app.calnefen

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

data class LoadItemsCoroutine(
    val repository: ModalBottomSheetState
)
{
    /**
     * Suspends until repository.show() returns and passes its failures to the caller.
     */
    suspend operator fun CoroutineScope.invoke()
    {
        repository.show()
    }
}
