package app.datasource

import com.torsano.domain.settings.entities.Settings

/** The stories settings from the feed API (settings2/SettingsRemoteApi.kt). */
interface SettingsRemoteDataSource {
    suspend fun loadSettings(): Settings
}
