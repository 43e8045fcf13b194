/*
 * Reads the stored push token out of each datastore Preferences snapshot. collect wraps the
 * downstream collector in PushTokenDataCollector, which decodes the encrypted entry, parses its
 * JSON into a PushTokenModel and emits the result or null. When the encrypted entry is absent or
 * does not parse, a parseable plain JSON entry is used instead, copied encoded into the encrypted
 * key, and the plain key is set to empty.
 */
package app.pushtoken

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.datastore.EncryptedKeyStore
import com.google.gson.Gson
import com.valtalia.user_datasource.models.pushToken.PushTokenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This class is used to map the datastore preferences to the PushTokenModel
 * Custom mapping is required to handle the encrypted data in the datastore
 */
class PushTokenDataFlow(
    val upstream: Flow<Preferences>,
    val dataStore: EncryptedKeyStore<*>,
) : Flow<PushTokenModel?> {

    class PushTokenDataCollector(
        val downstream: FlowCollector<PushTokenModel?>,
        val dataStore: EncryptedKeyStore<*>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            var savedData: PushTokenModel? = null
            // A missing key skips decoding; a decoded string that Gson cannot parse becomes null
            // instead of ending the flow.
            value[dataStore.dataKeyEncrypted]?.let {
                val decodedString = dataStore.codec.decode(it)
                savedData = try {
                    Gson().fromJson(
                        decodedString,
                        PushTokenModel::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            }
            // migration to encrypted
            if (savedData == null) {
                // Reached only when the encrypted read gave nothing.
                value[dataStore.dataKey]?.let { json ->
                    savedData = try {
                        Gson().fromJson(
                            json,
                            PushTokenModel::class.java
                        )
                    } catch (e: Exception) {
                        null
                    }
                    if (savedData != null) {
                        // The original JSON string is encoded and stored, not a re-serialised
                        // model, so a later read of the encrypted key parses to the same data.
                        dataStore.dataStore.edit {
                            it[dataStore.dataKeyEncrypted] = dataStore.codec.encode(json)
                            it[dataStore.dataKey] = ""
                        }
                    }
                }
            }
            // Emits once per snapshot, null included, so downstream gets a value even when nothing
            // is stored.
            downstream.emit(savedData)
        }
    }

    override suspend fun collect(collector: FlowCollector<PushTokenModel?>) {
        upstream.collect(
            PushTokenDataCollector(
                collector,
                dataStore
            )
        )
    }
}
