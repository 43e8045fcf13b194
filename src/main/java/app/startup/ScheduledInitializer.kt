/*
 * Defers startup work until the process lifecycle owner reaches STARTED, running it in that
 * owner's lifecycleScope and keeping the resulting Job so callers can inspect or cancel it.
 */
package app.startup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.logging.BaseLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ScheduledInitializer(
    val processLifecycleOwner: LifecycleOwner,
    val loggingService: BaseLogger,
) {
    /**
     * Null until launchWhenStarted runs, then overwritten on each call.
     */
    var initJob: Job? = null

    /** Runs [block] once the process has reached STARTED (Storyteller.initialize's work). */
    @Suppress("DEPRECATION")
    fun launchWhenStarted(block: suspend CoroutineScope.() -> Unit) {
        initJob = processLifecycleOwner.lifecycleScope.launchWhenStarted(block)
    }

    companion object
}
