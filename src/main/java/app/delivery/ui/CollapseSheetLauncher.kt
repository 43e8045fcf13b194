package app.delivery.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m0.f5_2

/**
 * Returns at once; collapsing goes on in the launched coroutine, and stops if the scope is
 * cancelled.
 */
internal class CollapseSheetLauncher(private val scaffoldState: f5_2, private val scope: CoroutineScope) :
    Function0<Unit> {
    override operator fun invoke() {
        scope.launch(block = CollapseSheetTask(scaffoldState))
    }
}
