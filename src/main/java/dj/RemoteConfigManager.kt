/*
 * Reads menu options from Firebase Remote Config and announces refreshes through a replaying
 * shared flow. refresh() starts an asynchronous fetchAndActivate, and each successful task emits a
 * marker to events subscribers, even when no values changed. getAdditionalMenuOptions returns only
 * the currently active value.
 */
package dj

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RemoteConfigManager: remoteconfig.RemoteConfigManager {
    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    /**
     * Keeps the last event for late collectors, dropping the oldest, so emitting never suspends.
     */
    private val eventChannel: MutableSharedFlow<Any> = MutableSharedFlow(replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                // 60 * 60 = 3600 seconds, so fetches within an hour reuse cached values.
                minimumFetchIntervalInSeconds = 60 * 60
            }
        )
    }

    override fun getAdditionalMenuOptions(): String {
        return remoteConfig.getString("additionalMenuOptions")
    }

    override fun refresh() {
        remoteConfig.fetchAndActivate().addOnSuccessListener {
            // The emitted object carries no data and only marks completion.
            eventChannel.tryEmit(Any())
        }
    }

    override val events: SharedFlow<Any>
        get() = eventChannel.asSharedFlow()
}
