/*
 * Suspending launch block that shows the held modal sheet; it has the same effect as
 * ShowSheetTask.
 */
package app.delivery.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

internal class ShowSheetCoroutine(private val scaffoldState: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        return scaffoldState.show()
    }
}
