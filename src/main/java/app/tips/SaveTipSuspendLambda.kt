/*
 * An edit block that stores a tip as encoded JSON under the encrypted key only, leaving the plain
 * key untouched.
 */
package app.tips

import app.datastore.EncryptedKeyStore
import app.datastore.JsonSerializable
import com.google.gson.Gson
import com.valtalia.model_datasource.order.tips.SavedTipValueModel
import androidx.datastore.preferences.core.MutablePreferences

class SaveTipSuspendLambda(
    private val tip: JsonSerializable?,
    private val storage: EncryptedKeyStore<*>
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // A null tip, or one that is not a SavedTipValueModel, fails the cast. The failure is
        // caught here, so the block returns without writing anything.
        val json = (try {
            Gson().toJson(tip as SavedTipValueModel)
        } catch (e: Exception) {
            null
        }) ?: return
        val encoded = storage.codec.encode(json)
        prefs[storage.dataKeyEncrypted] = encoded
    }
}
