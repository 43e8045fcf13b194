package app.delivery.ui

import kotlinx.coroutines.CoroutineScope
import m0.f5_2

/**
 * Suspends on the scaffold state's e() call; CollapseSheetLauncher runs it in its own coroutine.
 */
internal class CollapseSheetTask(private val scaffoldState: f5_2) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        return scaffoldState.e()
    }
}
