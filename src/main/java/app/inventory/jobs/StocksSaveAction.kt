/*
 * Writes a stocks model as encoded JSON under the cache's encrypted key within a preferences edit.
 */
package app.inventory.jobs

import androidx.datastore.preferences.core.MutablePreferences
import app.datastore.EncryptedKeyStore
import app.datastore.JsonSerializable
import app.stock.model.StocksModel
import com.google.gson.Gson

class StocksSaveAction(
    private val stocks: JsonSerializable?,
    private val cache: EncryptedKeyStore<*>
) {
    suspend operator fun invoke(scope: MutablePreferences) {
        // Null or non-StocksModel input makes the cast throw, so nothing is written.
        val json = runCatching { Gson().toJson(stocks as StocksModel) }.getOrNull() ?: return
        scope[cache.dataKeyEncrypted] = cache.dataStoreSecurity.encode(json)
    }
}
