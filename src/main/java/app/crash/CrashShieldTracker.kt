/*
 * Remembers instances that reported a crash. When enabled and the Facebook SDK's automatic
 * app-event logging is on, it also analyzes the throwable and saves it as crash-shield instrument
 * data.
 */
package app.crash

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashShieldTracker {
    /**
     * Weak keys let reported instances be garbage-collected.
     */
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    @JvmField
    var enabled: Boolean = false

    @JvmStatic
    fun reportCrash(decoratedInstance: Any, throwable: Throwable?) {
        if (!enabled) return

        // Recorded before the logging check, so isTracked is true even when nothing is saved.
        reportedObjects.add(decoratedInstance)

        val loggedIn = FacebookSdk.getAutoLogAppEventsEnabled()
        if (!loggedIn) {
            return
        }

        ExceptionAnalyzer.execute(throwable)
        InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashShield).save()
    }

    @JvmStatic
    fun isTracked(decoratedInstance: Any) = reportedObjects.contains(decoratedInstance)
}
