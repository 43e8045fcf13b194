package observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.logging.BaseLogger

/**
 * Logs each event of the lifecycle it is given (built by app/di7/LifecycleLoggerProvider.kt).
 */
class LifecycleLogger(
    private val lifecycle: Lifecycle,
    private val loggingService: BaseLogger,
) : LifecycleEventObserver {
    init {
        lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        loggingService.info("Lifecycle: $event", "Storyteller")
    }
}
