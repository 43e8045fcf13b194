package dj

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import tx.f1_2
import tx.j1_2
import tx.l1_2

class RemoteConfigManager: ej.RemoteConfigManager {
    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    /**
     * Keeps at most one pending event, dropping the oldest, so emitting never suspends.
     */
    private val eventChannel: j1_2<Any> = l1_2.b(0, 1, sx.a_2.DROP_OLDEST, 1)

    init {
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                // Fetches are throttled to at most once per hour (3600 seconds).
                minimumFetchIntervalInSeconds = 60 * 60
            }
        )
    }

    override fun getAdditionalMenuOptions(): String {
        // Returns the activated string value for this key.
        return remoteConfig.getString("additionalMenuOptions")
    }

    override fun refresh() {
        remoteConfig.fetchAndActivate().addOnSuccessListener {
            // Signals listeners only after new values are fetched and activated; failures emit
            // nothing.
            eventChannel.a(Any())
        }
    }

    override val events: f1_2<Any>
        get() = f1_2(eventChannel)
}
