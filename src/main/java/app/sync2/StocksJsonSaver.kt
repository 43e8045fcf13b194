/*
 * Serializes the stocks with Gson, encodes the JSON with the repository's codec and stores it
 * under the repository's encrypted data key.
 */
package app.sync2

import app.datastore.EncryptedKeyStore
import app.datastore.JsonSerializable
import app.stock.model.StocksModel
import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson

internal class StocksJsonSaver(
    private val stocks: JsonSerializable?,
    private val repository: EncryptedKeyStore<*>
) {

    suspend fun save(preferences: MutablePreferences) {
        // If the cast or serialization throws, including for null stocks, save returns and leaves
        // the preferences unchanged.
        val json = try {
            Gson().toJson(stocks as StocksModel)
        } catch (e: Exception) {
            null
        } ?: return
        preferences[repository.dataKeyEncrypted] = repository.codec.encode(json)
    }
}
