/*
 * Keeps, in memory, rules parsed from the restrictive-rules JSON in the remote app settings.
 * loadRules replaces the rule list and the set of event names marked with "process_event_name".
 * getMatchedRuleType reads that list to map an event and parameter name to a rule type. Both
 * methods return at once when CrashShieldTracker tracks this object, and they report non-Exception
 * Throwables to it.
 */
package app.eventrules

import android.util.Log
import app.core.AppInfo
import app.crash.CrashShieldTracker
import app.sybevo.JsonUtils
import app.sybevo.RemoteConfigManager
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

internal object RestrictiveRuleCache {
    val TAG: String = RestrictiveRuleCache::class.java.canonicalName

    private val rules = ArrayList<RestrictiveRule>()
    private val processEventNames = CopyOnWriteArraySet<String>()

    var initialized = false

    /**
     * Returns the value of the first rule for eventName whose restrictive params contain
     * paramName. Example: with a rule for "purchase" mapping "email" to "X", ("purchase", "email")
     * gives "X", and ("purchase", "phone") gives null.
     */
    fun getMatchedRuleType(eventName: String?, paramName: String?): String? {
        if (CrashShieldTracker.isTracked(this)) return null
        try {
            // Loops over a copy instead of the shared list that loadRules clears and refills.
            val cachedRules = ArrayList(rules)
            for (rule in cachedRules) {
                if (rule != null && eventName == rule.eventName) {
                    for (key in rule.restrictiveParams.keys) {
                        if (paramName == key) return rule.restrictiveParams[key]
                    }
                }
            }
            return null
        } catch (e: Exception) {
            Log.w(TAG, "getMatchedRuleType failed", e)
            return null
        } catch (e: Throwable) {
            CrashShieldTracker.reportCrash(this, e)
            return null
        }
    }

    fun loadRules() {
        if (CrashShieldTracker.isTracked(this)) return
        try {
            val ruleJsonString = RemoteConfigManager.getAppSettings(AppInfo.getApplicationId(), false)?.restrictiveRulesJson
            // A missing or empty JSON string returns before clearing, so rules loaded earlier are
            // kept.
            if (ruleJsonString.isNullOrEmpty()) return
            val ruleJson = JSONObject(ruleJsonString)
            try {
                rules.clear()
                processEventNames.clear()
                for (event in ruleJson.keys()) {
                    val ruleObject = ruleJson.getJSONObject(event) ?: continue
                    val restrictiveParamJson = ruleObject.optJSONObject("restrictive_param")
                    val restrictiveParamsMap: Map<String, String> = HashMap()
                    val rule = RestrictiveRule()
                    rule.eventName = event
                    rule.restrictiveParams = restrictiveParamsMap
                    // Only events that define restrictive params become rules
                    if (restrictiveParamJson != null) {
                        rule.restrictiveParams = JsonUtils.jsonObjectToMap(restrictiveParamJson)
                        rules.add(rule)
                    }
                    // Marked independently of restrictive params, so an event can appear here
                    // without becoming a rule.
                    if (ruleObject.has("process_event_name")) {
                        processEventNames.add(event)
                    }
                }
            } catch (_: Exception) { }
        } catch (_: Exception) { } catch (e: Throwable) {
            CrashShieldTracker.reportCrash(this, e)
        }
    }

    internal class RestrictiveRule {
        lateinit var eventName: String
        lateinit var restrictiveParams: Map<String, String>
    }
}
