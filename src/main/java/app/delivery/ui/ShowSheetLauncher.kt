/*
 * Callback that launches ShowSheetTask in the held scope to show the modal sheet, returning before
 * the animation ends.
 */
package app.delivery.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState

internal class ShowSheetLauncher(private val scaffoldState: ModalBottomSheetState, private val scope: CoroutineScope) :
    Function0<Unit> {
    override operator fun invoke() {
        scope.launch(block = ShowSheetTask(scaffoldState))
    }
}
