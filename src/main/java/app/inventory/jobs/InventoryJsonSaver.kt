/*
 * Writes the model as Gson JSON, encoded by the target's security, under the target's encrypted
 * key in the preferences being edited.
 */
package app.inventory.jobs

import androidx.datastore.preferences.core.MutablePreferences
import app.datastore.EncryptedKeyStore
import app.datastore.JsonSerializable
import com.google.gson.Gson
import com.valtalia.model_datasource.inventory.InventoryModel

class InventoryJsonSaver(private val model: JsonSerializable?, private val target: EncryptedKeyStore<*>)
{
    suspend operator fun invoke(value: MutablePreferences) {
        // A null model or one that is not an InventoryModel makes the cast throw; the catch then
        // returns early, so the preferences are left untouched.
        val json = try {
            Gson().toJson(model as InventoryModel)
        } catch (e: Exception) {
            null
        } ?: return

        value[target.dataKeyEncrypted] = target.dataStoreSecurity.encode(json)
    }
}
