/*
 * Suspending launch block that hides the held modal bottom sheet, resuming only after hide()
 * completes.
 */
package app.delivery.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

internal class CollapseSheetTask(private val scaffoldState: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        return scaffoldState.hide()
    }
}
