/*
 * Turns each Preferences snapshot from source into one StocksModel or null. It reads the entry
 * under dataKeyEncrypted first, passing it through dataStoreSecurity.decode, and falls back to the
 * plain entry under dataKey. When only the plain entry parses, it is re-encoded into
 * keys.dataStore before the result is emitted. Each collect call wraps its collector in a fresh
 * CacheReader, so no state is shared between collectors.
 */
package app.inventory.jobs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.datastore.EncryptedKeyStore
import app.stock.model.StocksModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CacheReadFlow(
    private val source: Flow<Preferences>,
    private val keys: EncryptedKeyStore<StocksModel>,
) : Flow<StocksModel?> {
    override suspend fun collect(collector: FlowCollector<StocksModel?>) {
        source.collect(CacheReader(collector, keys))
    }

    private class CacheReader(
        private val collector: FlowCollector<StocksModel?>,
        private val keys: EncryptedKeyStore<StocksModel>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val enc = value[keys.dataKeyEncrypted]
            var dto: StocksModel? = null

            if (enc != null) {
                val pt = keys.dataStoreSecurity.decode(enc)
                // A parse failure becomes null instead of ending the flow, which lets the dataKey
                // fallback below run.
                dto = try {
                    Gson().fromJson(pt, StocksModel::class.java)
                } catch (_: Exception) {
                    null
                }
            }

            if (dto == null) {
                val legacy = value[keys.dataKey]
                if (legacy != null) {
                    dto = try { Gson().fromJson(legacy, StocksModel::class.java) } catch (_: Exception) { null }
                    if (dto != null) {
                        // Move the legacy plain entry over to the encrypted key.
                        keys.dataStore.edit {
                            it[keys.dataKeyEncrypted] = keys.dataStoreSecurity.encode(legacy)
                            it[keys.dataKey] = ""
                        }
                    }
                }
            }

            // Emits exactly once per snapshot, and null when neither entry is present or
            // parseable.
            collector.emit(dto)
        }
    }
}
