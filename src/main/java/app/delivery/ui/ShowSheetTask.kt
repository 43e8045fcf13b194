/*
 * Suspending launch block that shows the held modal bottom sheet, resuming only after show()
 * completes.
 */
package app.delivery.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

internal class ShowSheetTask(private val scaffoldState: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        return scaffoldState.show()
    }
}
