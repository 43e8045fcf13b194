/*
 * Turns each preferences snapshot into a settings model. The encrypted entry is decoded and parsed
 * first. If that gives nothing, the plain JSON entry is parsed, and a successful parse is moved
 * under the encrypted key. Null is emitted when neither entry parses.
 */
package app.config2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.datastore.EncryptedKeyStore
import app.settings4.SettingsModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

class CachingCollector(
  private val collector: FlowCollector<SettingsModel?>,
  private val keys: EncryptedKeyStore<*>,
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    var model: SettingsModel? = run {
      value[keys.dataKeyEncrypted]?.let {
        // Only the JSON parse is inside the try, so an exception from decode leaves emit.
        val json = keys.codec.decode(it)
        try {
          Gson().fromJson(json, SettingsModel::class.java)
        } catch (err: Exception) {
          null
        }
      }
    }
    // A parsed encrypted value wins, and the plain entry is not read.
    if (model != null) {
      collector.emit(model)
      return
    }
    model = value[keys.dataKey]?.let {
      try {
        Gson().fromJson(it, SettingsModel::class.java)
      } catch (err: Exception) {
        null
      }
    }
    if (model != null) {
      // Move the plain value to the encrypted key and clear the plain one.
      keys.dataStore.edit {
        // The non-null assertion holds because model is non-null here only when the plain entry
        // existed and parsed.
        it[keys.dataKeyEncrypted] = keys.codec.encode(value[keys.dataKey]!!)
        it[keys.dataKey] = ""
      }
    }
    collector.emit(model)
  }
}
