/*
 * Reads the visited-state model from DataStore preferences, trying the encrypted entry first and
 * falling back to a legacy plaintext entry. Every preferences emission yields exactly one model or
 * null.
 */
package app.cache

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.valtalia.user_datasource.models.newContent.visitedState.NewContentVisitedStateModel
import app.datastore.EncryptedKeyStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VisitedStateStore(
    private val upstream: Flow<Preferences>,
    private val keys: EncryptedKeyStore<*>,
) : Flow<NewContentVisitedStateModel?> {

    override suspend fun collect(collector: FlowCollector<NewContentVisitedStateModel?>) {
        // Example: the encrypted entry is absent and the plaintext parses, so the plaintext is
        // re-saved encrypted before the model is emitted. That edit makes DataStore emit again,
        // and the next pass takes the encrypted branch.
        upstream.collect { preferences ->
            val model = preferences[keys.dataKeyEncrypted]?.let { ciphertext ->
                parseModel(keys.dataStoreSecurity.decrypt(ciphertext))
            } ?: preferences[keys.dataKey]?.let { plaintext ->
                parseModel(plaintext)?.also {
                    // Legacy plaintext cache found — migrate to encrypted storage.
                    keys.dataStore.edit {
                        it[keys.dataKeyEncrypted] = keys.dataStoreSecurity.encrypt(plaintext)
                        it[keys.dataKey] = ""
                    }
                }
            }
            collector.emit(model)
        }
    }

    /**
     * Malformed JSON gives null instead of throwing, which sends the lookup on to the plaintext
     * fallback.
     */
    private fun parseModel(json: String): NewContentVisitedStateModel? =
        runCatching { Gson().fromJson(json, NewContentVisitedStateModel::class.java) }
            .getOrNull()
}
