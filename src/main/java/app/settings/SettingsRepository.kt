/*
 * Starts loading settings as soon as the repository is constructed: a coroutine in the given scope
 * switches to the IO dispatcher, asks the remote data source for settings and publishes the result
 * to the in-memory state.
 */
package app.settings

import app.datasource.SettingsInMemoryDataSource
import app.datasource.SettingsRemoteDataSource
import app.logging.BaseLogger
import com.torsano.domain.settings.entities.Settings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsRepository(
  private val settingsRemoteDataSource: SettingsRemoteDataSource,
  val settingsInMemoryDataSource: SettingsInMemoryDataSource,
  private val loggingService: BaseLogger,
  coroutineScope: CoroutineScope,
  private val ioDispatcher: CoroutineDispatcher,
) : app.repository.SettingsRepository {
  init {
    // Fetch the remote settings on the IO dispatcher and publish them in memory,
    // falling back to the default settings when the fetch fails.
    coroutineScope.launch {
      withContext(ioDispatcher) {
        coroutineScope {
          val settings = async {
            try {
              settingsRemoteDataSource.loadSettings()
            } catch (e: Exception) {
              // A failed load is logged and replaced by the default settings, so the in-memory
              // state is still assigned and an Exception from loading does not leave this
              // coroutine.
              loggingService.error("Error fetching settings", tag = "Storyteller", error = e)
              Settings.Companion.DEFAULT
            }
          }.await()
          settingsInMemoryDataSource.state.value = settings
        }
      }
    }
  }
}
