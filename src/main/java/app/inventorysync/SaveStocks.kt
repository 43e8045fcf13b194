/*
 * Turns a stock object into JSON with Gson, encrypts that string with the key store's security
 * helper, and puts the result into a pending preferences edit under the store's encrypted data
 * key.
 */
package app.inventorysync

import androidx.datastore.preferences.core.MutablePreferences
import app.datastore.EncryptedKeyStore
import app.datastore.JsonSerializable
import app.stock.model.StocksModel
import com.google.gson.Gson

private suspend fun saveStocks(
    stocks: JsonSerializable?,
    dataStore: EncryptedKeyStore<*>,
    cacheRequest: MutablePreferences
) {
    // Anything that is not a StocksModel, null included, fails the cast, so the catch yields null
    // and the function returns before writing.
    val stocksJsonString = try {
        Gson().toJson(stocks as StocksModel)
    } catch (e: Exception) {
        null
    } ?: return
    val security = dataStore.dataStoreSecurity
    val base64StocksString = security.encrypt(stocksJsonString)

    cacheRequest.set(
        dataStore.dataKeyEncrypted, base64StocksString
    )
}
