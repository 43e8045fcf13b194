/*
 * Turns each preferences snapshot into a saved tip. It prefers the encoded key, which it decodes
 * and then parses. Failing that, it parses the plain key, and a plain value that parses is
 * rewritten to the encoded key through StoreTipLambda. Any parse failure counts as no tip.
 */
package app.tips

import app.datastore.EncryptedKeyStore
import com.google.gson.Gson
import com.valtalia.model_datasource.order.tips.SavedTipValueModel
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.FlowCollector

class TipFlowCollector(
    private val collector: FlowCollector<SavedTipValueModel?>,
    private val storage: EncryptedKeyStore<*>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val encrypted = value[storage.dataKeyEncrypted]
        var tip = encrypted?.let { storage.codec.decode(it) }?.let {
            try {
                Gson().fromJson(it, SavedTipValueModel::class.java)
            } catch (e: Exception) {
                null
            }
        }
        // fall back to the plain value and move it to the encoded key
        if (tip == null) {
            val plain = value[storage.dataKey]
            val migrated = plain?.let {
                try {
                    Gson().fromJson(it, SavedTipValueModel::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            // Only a plain value that parses is migrated, and the edit completes before the tip is
            // emitted.
            if (migrated != null && plain != null) {
                storage.dataStore.edit(StoreTipLambda(storage, plain))
            }
            tip = migrated
        }
        // Emits null when neither key yields a tip.
        collector.emit(tip)
    }
}
