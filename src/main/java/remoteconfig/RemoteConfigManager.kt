package remoteconfig

import kotlinx.coroutines.flow.SharedFlow

/** The app's remote config; implemented by [dj.RemoteConfigManager]. */
interface RemoteConfigManager {
    /** The drawer's extra menu options, as the JSON array the config holds. */
    fun getAdditionalMenuOptions(): String

    /** Fetches and activates the config; [events] emits once new values are active. */
    fun refresh()

    val events: SharedFlow<Any>
}
