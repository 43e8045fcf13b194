package app.settings

import com.torsano.remote.api.AuthorizedApiService
import com.torsano.domain.settings.entities.Settings

// Holds the settings most recently fetched from the API.
class SettingsDtoRepo(val authorizedApiService: AuthorizedApiService) {
  /**
   * Null until fetchSettings first succeeds; syncSettings then falls back to preferences.
   */
  var settings: Settings? = null
}
