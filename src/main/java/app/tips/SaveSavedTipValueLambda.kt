/*
 * Works as a preferences edit transform for the saved tip: the model becomes Gson JSON, is encoded
 * by the store's security helper and lands under the encrypted key.
 */
package app.tips

import app.datastore.EncryptedKeyStore
import app.datastore.JsonSerializable
import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson
import com.valtalia.model_datasource.order.tips.SavedTipValueModel

class SaveSavedTipValueLambda(
    val value: JsonSerializable?,
    val store: EncryptedKeyStore<*>
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(model: MutablePreferences) {
        val result = try {
            // If the value is null or not a SavedTipValueModel, the cast throws, the catch yields
            // null and the preferences stay unchanged.
            val stringValue = Gson().toJson(value as SavedTipValueModel)
            stringValue
        } catch (e: Exception) {
            null
        }

        result?.let {
            val encodedValue = store.dataStoreSecurity.encode(it)
            model[store.dataKeyEncrypted] = encodedValue
        }
    }
}
