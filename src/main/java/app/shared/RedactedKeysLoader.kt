/*
 * Builds a map from each key to a set of strings out of the remote config's redactedKeys JSON
 * array for the current app id, and replaces the shared map on each successful call.
 */
package app.shared

import app.crash.CrashShieldTracker
import app.sybevo.JsonUtils
import app.sybevo.RemoteConfigManager
import app.sdk.AppInfo

object RedactedKeysLoader {
    var redactedKeys = HashMap<String, HashSet<String>>()
    var initialized: Boolean = false

    fun loadRedactedKeys() {
        // Returns at once when CrashShieldTracker.isTracked is true for this object, leaving the
        // current map untouched.
        if (CrashShieldTracker.isTracked(this)) {
            return
        }
        try {
            val remoteConfig = RemoteConfigManager.getRemoteConfig(
                AppInfo.appId(), false
            )
            // With no config available, the previously loaded map stays in place.
            remoteConfig ?: return
            try {
                // A fresh map is installed before parsing, so keys from an earlier load are
                // dropped; if parsing throws partway, the inner catch keeps whatever entries were
                // already added.
                this.redactedKeys = HashMap<String, HashSet<String>>()
                val entries = remoteConfig.redactedKeys
                if (entries != null && entries.length() != 0) {
                    val length = entries.length()
                    for (i in 0..<length) {
                        val entry = entries.getJSONObject(i)
                        val hasKey = entry.has("key")
                        val hasValue = entry.has("value")
                        // Entries lacking either field are skipped, and a later entry with the
                        // same key overwrites an earlier one.
                        if (hasKey && hasValue) {
                            val key = entry.getString("key")
                            val values = entry.getJSONArray("value")
                            if (key != null) {
                                val valueSet = JsonUtils.toStringSet(values)
                                if (valueSet != null) {
                                    this.redactedKeys.put(key, valueSet)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } catch (th: Throwable) {
            // Any Throwable that escapes the inner catch, such as one from getRemoteConfig, goes
            // to CrashShieldTracker.reportCrash.
            CrashShieldTracker.reportCrash(this, th)
        }
    }
}
