/*
 * Reads the address model from each preferences snapshot and emits it downstream. It first decodes
 * the encoded key with the store's codec and parses the JSON with Gson. If that gives nothing, it
 * falls back to the plain key, and after a successful parse it moves that value under the encoded
 * key. A missing value or a parse failure ends in null.
 */
package app.address2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.datastore.EncryptedKeyStore
import com.google.gson.Gson
import com.valtalia.model_datasource.addresses.AddressesModel
import kotlinx.coroutines.flow.FlowCollector

class AddressLoadCollector(
    private val downstream: FlowCollector<AddressesModel?>,
    private val keyStore: EncryptedKeyStore<*>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        var parsed: AddressesModel? = null
        val encrypted = value[keyStore.dataKeyEncrypted]
        if (encrypted != null) {
            val decoded = keyStore.codec.decode(encrypted)
            // Malformed JSON is caught, so one bad value emits null instead of ending the flow.
            parsed = try {
                Gson().fromJson(decoded, AddressesModel::class.java)
            } catch (e: Exception) {
                null
            }
        }
        // This branch also runs when the encoded value exists but fails to parse, so the plain
        // value acts as a backup.
        if (parsed == null) {
            val legacy = value[keyStore.dataKey]
            if (legacy != null) {
                parsed = try {
                    Gson().fromJson(legacy, AddressesModel::class.java)
                } catch (e: Exception) {
                    null
                }
                if (parsed != null) {
                    // Moves the plain stored value over to the encoded key
                    keyStore.dataStore.edit {
                        it[keyStore.dataKeyEncrypted] = keyStore.codec.encode(legacy)
                        it[keyStore.dataKey] = ""
                    }
                }
            }
        }
        downstream.emit(parsed)
    }
}
