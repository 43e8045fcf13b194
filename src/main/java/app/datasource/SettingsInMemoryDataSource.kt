package app.datasource

import com.torsano.domain.settings.entities.Settings
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The stories settings held for the process: null until app/settings/SettingsRepository.kt has
 * fetched them (or fallen back to Settings.DEFAULT).
 */
class SettingsInMemoryDataSource {
    val state = MutableStateFlow<Settings?>(null)
}
