package app.settings

import com.torsano.domain.entities.Error
import com.torsano.domain.entities.LocalSettingsNotFoundError
import com.torsano.domain.settings.entities.Settings

/**
 * The stories SDK's settings: the last fetched settings, or the saved ones ([syncSettings]), and a
 * fetch from the feed API ([fetchSettings]).
 */
interface SettingsDataSource {

    fun syncSettings(): Settings?

    suspend fun fetchSettings(onSuccess: () -> Unit, onError: (Error) -> Unit)

    /** Succeeds when settings are at hand without a fetch (StoryListLoader reads them so too). */
    fun loadLocalSettings(onSuccess: () -> Unit, onFailure: (Error) -> Unit) {
        if (syncSettings() != null) onSuccess() else onFailure(LocalSettingsNotFoundError())
    }
}
