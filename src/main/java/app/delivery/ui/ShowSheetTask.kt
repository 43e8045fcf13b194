package app.delivery.ui

import kotlinx.coroutines.CoroutineScope
import m0.f5_2

/**
 * Runs the same scaffold call as ShowSheetCoroutine, as a block for ShowSheetLauncher to launch.
 */
internal class ShowSheetTask(private val scaffoldState: f5_2) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        return scaffoldState.c()
    }
}
