/*
 * Adapts a flow of preferences snapshots into a flow of settings models by handing each snapshot
 * to a CachingCollector.
 */
package app.config2

import app.datastore.EncryptedKeyStore
import androidx.datastore.preferences.core.Preferences
import app.settings4.SettingsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CachedFlow(
  private val upstream: Flow<Preferences>,
  private val keys: EncryptedKeyStore<*>,
) : Flow<SettingsModel?> {
  override suspend fun collect(collector: FlowCollector<SettingsModel?>) {
    // Each collect starts its own upstream collection with a fresh CachingCollector.
    upstream.collect(CachingCollector(collector, keys))
  }
}
