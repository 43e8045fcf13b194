package app.startup

import androidx.lifecycle.LifecycleOwner
import app.logging.BaseLogger
import kotlinx.coroutines.Job

class ScheduledInitializer(
    val processLifecycleOwner: LifecycleOwner,
    val loggingService: BaseLogger,
) {
    /**
     * Null until a job is assigned; nothing here clears it again.
     */
    var initJob: Job? = null

    companion object
}
