// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here). It
// holds the defaults the app sets and the values fetched from the replacement server in stubs/
// (GET <server>/remote-config, a JSON object of key to value; the server is the system property
// "stubs.server", e.g. http://127.0.0.1:8080). With no server set, a fetch brings nothing new and
// the defaults stay. Fetches honour the minimum fetch interval, like the real one.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class FirebaseRemoteConfigSettings private constructor(
    val minimumFetchIntervalInSeconds: Long,
    val fetchTimeoutInSeconds: Long,
) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60
        var fetchTimeoutInSeconds: Long = 60
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchIntervalInSeconds = seconds }
        fun setFetchTimeoutInSeconds(seconds: Long) = apply { fetchTimeoutInSeconds = seconds }
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds, fetchTimeoutInSeconds)
    }
}

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var lastFetchMillis = 0L
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "remote-config-stand-in").apply { isDaemon = true } }

    @Synchronized
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    @Synchronized
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** Succeeds with true when values were fetched and activated, false when nothing was fetched
     *  (no server set, or within the minimum fetch interval); fails when the server can't be read. */
    fun fetchAndActivate(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        worker.execute {
            try {
                source.setResult(fetchNow())
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    /** The fetched value, else the default, else "". */
    @Synchronized
    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    private fun fetchNow(): Boolean {
        val server = System.getProperty(SERVER_PROPERTY)?.trimEnd('/') ?: return false
        val interval: Long
        synchronized(this) {
            interval = settings.minimumFetchIntervalInSeconds
            if (lastFetchMillis != 0L && System.currentTimeMillis() - lastFetchMillis < interval * 1000) return false
        }
        val connection = URL("$server/remote-config").openConnection() as HttpURLConnection
        val body = try {
            connection.connectTimeout = (settings.fetchTimeoutInSeconds * 1000).toInt()
            connection.readTimeout = connection.connectTimeout
            if (connection.responseCode != 200) throw java.io.IOException("remote config fetch: HTTP ${connection.responseCode}")
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
        val json = JSONObject(body)
        synchronized(this) {
            active.clear()
            json.keys().forEach { active[it] = json.get(it).toString() }
            lastFetchMillis = System.currentTimeMillis()
        }
        return true
    }

    companion object {
        /** The system property naming the replacement server. */
        const val SERVER_PROPERTY = "stubs.server"

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
