/*
 * Callback that launches CollapseSheetTask in the held scope to hide the modal sheet, returning
 * before hiding finishes.
 */
package app.delivery.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState

internal class CollapseSheetLauncher(private val scaffoldState: ModalBottomSheetState, private val scope: CoroutineScope) :
    Function0<Unit> {
    override operator fun invoke() {
        // launch is fire-and-forget; a cancelled scope means the sheet stays as it is.
        scope.launch(block = CollapseSheetTask(scaffoldState))
    }
}
