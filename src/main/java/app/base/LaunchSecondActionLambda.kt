package app.base

import kotlinx.coroutines.CoroutineScope
import qx.d1_2
import kotlinx.coroutines.launch

class LaunchSecondActionLambda(private val host: ComposeNavScreen) : () -> Unit {
    override fun invoke() {
        // Fire-and-forget: a fresh scope per call, so nothing cancels the tracking launch.
        CoroutineScope(d1_2.c).launch {
            with(LaunchSecondActionSuspend(host)) { invoke() }
        }
    }
}
