package app.crash

import reporting.CrashLogger
import reporting.ReportData
import stories.StoriesListRepo
import java.util.Collections
import java.util.WeakHashMap

object CrashShieldTracker {
    /**
     * Weak keys let tracked instances be collected; entries vanish once nothing else holds them.
     */
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    @JvmField
    var enabled: Boolean = false

    @JvmStatic
    fun reportCrash(decoratedInstance: Any, throwable: Throwable?) {
        if (!enabled) return

        // The instance is recorded before the session check, so isTracked reports it even when
        // nothing is sent.
        reportedObjects.add(decoratedInstance)

        val loggedIn = StoriesListRepo.isActive()
        if (!loggedIn) {
            return
        }

        CrashLogger.log(throwable)
        ReportData.create(throwable, ReportData.ReportType.CrashShield).send()
    }

    @JvmStatic
    fun isTracked(decoratedInstance: Any) = reportedObjects.contains(decoratedInstance)
}
