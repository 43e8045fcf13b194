/*
 * Drops analytics events whose names the app settings' event config JSON marks as deprecated.
 * loadDeprecatedEvents reads that JSON, in which each top-level key is an event name mapped to an
 * object. Names with is_deprecated_event set to true go into deprecatedEvents, and the rest become
 * DeprecatedEventConfig entries in events, carrying their deprecated_param names.
 * filterDeprecatedEvents consults only deprecatedEvents and does nothing while enabled is false.
 * Both methods return early when CrashShieldTracker reports the class as disabled.
 */
package analytics.events2

import app.crash.CrashShieldTracker
import app.sybevo.AppSettingsManager
import app.sybevo.StocksDataStore
import appconfig.StoriesListRepo
import appevents.AdAnalytics
import org.json.JSONObject

object DeprecatedEventFilter {

    @JvmField
    val deprecatedEvents = HashSet<String>()
    @JvmField
    val events = ArrayList<DeprecatedEventConfig>()
    /**
     * While false, filterDeprecatedEvents leaves every list untouched; nothing in this object sets
     * it.
     */
    @JvmField
    var enabled = false



    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<AdAnalytics>) {
        if (CrashShieldTracker.isDisabled(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return
            var iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEvents.contains(event.name)) {
                    // Removing through the iterator edits the caller's list in place without a
                    // ConcurrentModificationException.
                    iterator.remove()
                }
            }



        } catch (t : Throwable) {
            app.crash.CrashShieldTracker.reportCrash(DeprecatedEventFilter::class.java, t)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashShieldTracker.isDisabled(this)) return
        try {
            val settings = AppSettingsManager.getAppSettings(StoriesListRepo.getAppId(), false) ?: return



            val eventConfigs = settings.eventConfigJson
            if (eventConfigs == null || eventConfigs.length <= 0) return

            val deprecatedEventsJson = JSONObject(eventConfigs)
            // Only events is cleared here, so names already in deprecatedEvents stay from earlier
            // loads.
            events.clear()
            val iterator: MutableIterator<*> = deprecatedEventsJson.keys()
            while (iterator.hasNext()) {
                val eventName = iterator.next() as String
                val eventJson = deprecatedEventsJson.getJSONObject(eventName) ?: continue
                // For {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}}, "a" joins
                // deprecatedEvents and "b" becomes a config whose params are ["x"].
                if (eventJson.optBoolean("is_deprecated_event")) {
                    deprecatedEvents.add(eventName)
                    continue
                }
                val deprecatedParams = eventJson.optJSONArray("deprecated_param")
                // An empty list is assigned first so deprecateParams is initialized even when
                // deprecated_param is absent.
                var list: MutableList<String> = ArrayList<String>()
                val deprecatedEventConfig = DeprecatedEventConfig()
                deprecatedEventConfig.eventName = eventName
                deprecatedEventConfig.deprecateParams = list
                if (deprecatedParams != null) {
                    list = StocksDataStore.parseStringList(deprecatedParams)
                    deprecatedEventConfig.deprecateParams = list
                }
                this.events.add(deprecatedEventConfig)
            }

        } catch (e: Exception) {
            // Malformed configuration is ignored
        } catch (t : Throwable) {
            app.crash.CrashShieldTracker.reportCrash(this, t)
        }
    }

    class DeprecatedEventConfig {
        lateinit var eventName: String
        lateinit var deprecateParams : List<String>
    }


}
