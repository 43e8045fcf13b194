/*
 * Reads the remote config's sensitiveParams array for the current app id and splits it into one
 * default set and a map of per-key sets. Each entry needs a key string and a value array. The
 * entry keyed _MTSDK_Default_ becomes defaultSensitiveParams, and every other entry goes into
 * sensitiveParamsByScope.
 */
package app.shared

import app.crash.CrashShieldTracker
import app.sybevo.JsonUtils
import app.sybevo.RemoteConfigManager
import app.sdk.AppInfo

object SensitiveParamsLoader {
    var defaultSensitiveParams = HashSet<String>()
    var sensitiveParamsByScope = HashMap<String, HashSet<String>>()
    var initialized: Boolean = false

    fun loadSensitiveParams() {
        // Returns at once when CrashShieldTracker.isTracked is true for this object, so neither
        // holder changes.
        if (CrashShieldTracker.isTracked(this)) {
            return
        }
        try {
            val remoteConfig = RemoteConfigManager.getRemoteConfig(
                AppInfo.appId(), false
            )
            remoteConfig ?: return
            try {
                // Both holders are reset before parsing, so a config with no default entry leaves
                // defaultSensitiveParams empty rather than keeping the old set.
                this.defaultSensitiveParams = HashSet<String>()
                this.sensitiveParamsByScope = HashMap<String, HashSet<String>>()
                val entries = remoteConfig.sensitiveParams
                if (entries != null && entries.length() != 0) {
                    val length = entries.length()
                    for (i in 0..<length) {
                        val entry = entries.getJSONObject(i)
                        val hasKey = entry.has("key")
                        val hasValue = entry.has("value")
                        // Entries missing key or value are skipped, and a parse failure partway
                        // keeps only the entries read before it.
                        if (hasKey && hasValue) {
                            val key = entry.getString("key")
                            val values = entry.getJSONArray("value")
                            if (key != null && values != null) {
                                val valueSet = JsonUtils.toStringSet(values)
                                if (valueSet != null) {
                                    // Example: [{key:_MTSDK_Default_, value:[a]}, {key:x,
                                    // value:[b]}] yields a default of {a} and a map of {x:{b}};
                                    // repeating the default key replaces the set, not merges it.
                                    if (key.equals("_MTSDK_Default_")) {
                                        this.defaultSensitiveParams = valueSet
                                    } else {
                                        this.sensitiveParamsByScope.put(key, valueSet)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } catch (th: Throwable) {
            // Throwables outside the inner Exception catch are handed to
            // CrashShieldTracker.reportCrash.
            CrashShieldTracker.reportCrash(this, th)
        }
    }
}
