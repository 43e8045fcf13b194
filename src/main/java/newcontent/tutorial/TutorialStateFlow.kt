/*
 * Reads the tutorial model from each preferences snapshot and emits one result per snapshot. The
 * encoded key is tried first. When that key is absent or its decoded text does not parse, the
 * legacy plain key is parsed instead, and a successful legacy parse is re-encoded into the encoded
 * key inside a DataStore edit. The storage object supplies both keys, the codec and the DataStore
 * that the edit writes to.
 */
package newcontent.tutorial

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.valtalia.user_datasource.models.newContent.tutorialState.NewContentTutorialStateModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TutorialStateFlow(
    private val source: Flow<Preferences>,
    private val storage: NewContentTutorialStorage,
) : Flow<NewContentTutorialStateModel?> {

    override suspend fun collect(collector: FlowCollector<NewContentTutorialStateModel?>) {
        source.collect(TutorialStateCollector(collector, storage))
    }

    private class TutorialStateCollector(
        private val collector: FlowCollector<NewContentTutorialStateModel?>,
        private val storage: NewContentTutorialStorage,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            var result: NewContentTutorialStateModel? = null

            val encrypted = value[storage.dataKeyEncrypted]
            if (encrypted != null) {
                val cleartext = storage.codec.decode(encrypted)

                // Parse errors become null so that the legacy fallback below still runs instead of
                // failing the flow.
                result = try {
                    Gson().fromJson(cleartext, NewContentTutorialStateModel::class.java)
                } catch (e: Exception) {
                    null
                }
            }

            // Fall back to the legacy plain value and move it to the encrypted key.
            if (result == null) {
                val oldCleartext = value[storage.dataKey]

                if (oldCleartext != null) {
                    result = try {
                        Gson().fromJson(oldCleartext, NewContentTutorialStateModel::class.java)
                    } catch (e: Exception) {
                        null
                    }

                    if (result != null) {
                        // The edit finishes before this snapshot's result is emitted. DataStore
                        // then publishes a new snapshot, which reaches this collector again and is
                        // read through the encoded key.
                        storage.dataStore.edit { prefs ->
                            prefs[storage.dataKeyEncrypted] = storage.codec.encode(oldCleartext)
                            prefs[storage.dataKey] = ""
                        }
                    }
                }
            }

            // Null here means that neither key produced a parsed model.
            collector.emit(result)
        }
    }
}
