package app.startup

import androidx.lifecycle.x_2
import app.logging.BaseLogger
import qx.s2_2

class ScheduledInitializer(
    val processLifecycleOwner: x_2,
    val loggingService: BaseLogger,
) {
    /**
     * Null until a job is assigned; nothing here clears it again.
     */
    var initJob: s2_2? = null

    companion object
}
