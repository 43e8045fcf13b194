/*
 * Turns a stream of preference snapshots into a stream of StocksModel values, emitting exactly one
 * result, possibly null, per snapshot. collect wraps the downstream collector in a private decoder
 * that reads the encoded key first and falls back to the plain key. A readable plain entry is
 * written back encoded under the encoded key and the plain key is blanked.
 */
package app.inventory.jobs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.stock.model.StocksModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryDeepLinkFlow(
    private val source: Flow<Preferences>,
    private val preferenceStore: StocksDataStore,
) : Flow<StocksModel?> {
    override suspend fun collect(collector: FlowCollector<StocksModel?>) {
        source.collect(CategoryDeepLinkDecoder(collector, preferenceStore))
    }

    private class CategoryDeepLinkDecoder(
        private val collector: FlowCollector<StocksModel?>,
        private val preferenceStore: StocksDataStore,
    ) : FlowCollector<Preferences> {
        /**
         * Null is emitted when neither key holds parseable JSON, so collectors see every snapshot,
         * including empty ones.
         */
        override suspend fun emit(value: Preferences) {
            (value[preferenceStore.dataKeyEncrypted]
                ?.let(preferenceStore.dataStoreSecurity::decode)
                ?.categoriesModel()
                ?: value[preferenceStore.dataKey]?.let { raw ->
                    raw.categoriesModel()?.also {
                        // The write finishes before the value is emitted. After blanking, the
                        // plain entry parses to null, because Gson returns null for empty input,
                        // so the migration is not repeated.
                        preferenceStore.dataStore.edit { prefs ->
                            prefs[preferenceStore.dataKeyEncrypted] =
                                preferenceStore.dataStoreSecurity.encode(raw)
                            prefs[preferenceStore.dataKey] = ""
                        }
                    }
                }).also {
                    collector.emit(it)
                }
        }

        /**
         * Any parse exception becomes null, so a corrupt entry falls through to the next source
         * instead of failing the flow.
         */
        private fun String?.categoriesModel(): StocksModel? = try {
            Gson().fromJson(this, StocksModel::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
