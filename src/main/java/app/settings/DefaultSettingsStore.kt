/*
 * Caches settings fetched from the API in the shared holder and mirrors them into preferences:
 * fetchSettings fills the holder and records whether the fetch failed, and syncSettings reads the
 * holder, falling back to stored preferences while the holder is still null.
 */
package app.settings

import app.prefs.SettingsPreferenceService
import com.torsano.domain.entities.Error
import com.torsano.domain.settings.entities.Settings
import com.torsano.remote.dtos.SettingsDto

class DefaultSettingsStore(
  private val settingsDtoRepo: SettingsDtoRepo,
  val settingsPreferenceService: SettingsPreferenceService,
) : SettingsDataSource {
  override fun syncSettings(): Settings? {
    val dtoSettings = settingsDtoRepo.settings
    return if (dtoSettings != null) {
      // Persist the remotely fetched values
      settingsPreferenceService.saveSettings(dtoSettings)
      dtoSettings
    } else {
      // Fallback to prefs
      settingsPreferenceService.getSettings()
    }
  }

  override suspend fun fetchSettings(
    onSuccess: () -> Unit,
    onError: (Error) -> Unit,
  ) {
    try {
      settingsDtoRepo.apply {
        // Unwrap the API response into a DTO, then map it to the domain model
        settings = androidx.datastore.preferences.protobuf.n_2.f(
          authorizedApiService.fetchSettings(),
          SettingsDto.Companion.DEFAULT,
        ).toDomain()
      }
      settingsPreferenceService.saveSettingsFailure(false)
      onSuccess()
    } catch (e: Exception) {
      settingsPreferenceService.saveSettingsFailure(true)
      // Exceptions that are already a domain Error pass through unchanged, and any other exception
      // is wrapped in a settings error; the failure flag is already set to true by then.
      onError(if (e is Error) e else Error.SettingsError(e))
    }
  }
}
