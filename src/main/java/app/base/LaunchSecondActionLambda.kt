/*
 * Lets the second analytics action run as a plain callback by launching LaunchSecondActionSuspend
 * in a new IO-dispatched scope. It returns before tracking is done.
 */
package app.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchSecondActionLambda(private val host: ComposeNavScreen) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.IO).launch {
            with(LaunchSecondActionSuspend(host)) { invoke() }
        }
    }
}
