/*
 * Keeps categoryName in step with the special-category entry stored in the inventory data store.
 * On construction it starts a collector on Dispatchers.IO that decodes each snapshot. The encoded
 * key is preferred; otherwise the plain key is parsed, and a readable plain value is moved into
 * the encoded key while the plain key is blanked. Snapshots without a parseable model are dropped.
 */
package app.inventory.jobs

import androidx.datastore.preferences.core.edit
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.core.stripPlus
import app.core.stripSpaces
import app.datastore.EncryptedKeyStore
import app.network2.stringKey
import com.google.gson.Gson
import com.valtalia.inventory_datasource.local.models.inventory.SpecialDeepLinkDataStoreModel
import com.valtalia.model_datasource.category.special.SpecialCategoriesModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SpecialDeepLinkDataStore(
    dataStoreProvider: DataStoreProvider,
    dataStoreSecurity: Base64Codec
) : EncryptedKeyStore<SpecialCategoriesModel>(
    dataStore = dataStoreProvider.getInventoryDataStore(),
    dataKey = dataKey4,
    dataKeyEncrypted = encryptedDataKey,
    dataStoreSecurity = dataStoreSecurity
) {

    /**
     * Starts empty and keeps its last value until a new parseable entry arrives.
     */
    val categoryName = MutableStateFlow("")

    init {
        // Collection starts as soon as the object is built, so categoryName fills in
        // asynchronously after construction.
        CoroutineScope(Dispatchers.IO).launch {
            dataStore.data
                .map { preferences ->
                    // Prefer the encrypted entry; a readable plain entry is moved to the encrypted key
                    preferences[dataKeyEncrypted]
                        ?.let(this@SpecialDeepLinkDataStore.dataStoreSecurity::decode)
                        ?.let { json ->
                            try {
                                Gson().fromJson(json, SpecialDeepLinkDataStoreModel::class.java)
                            } catch (e: Exception) {
                                null
                            }
                        }
                        ?: preferences[dataKey]?.let { raw ->
                            try {
                                Gson().fromJson(raw, SpecialDeepLinkDataStoreModel::class.java)
                            } catch (e: Exception) {
                                null
                            }?.also {
                                // The edit suspends the pipeline until it is written. The blanked
                                // plain entry then parses to null, because Gson returns null for
                                // empty input, so the migration runs once.
                                dataStore.edit { prefs ->
                                    prefs[dataKeyEncrypted] =
                                        this@SpecialDeepLinkDataStore.dataStoreSecurity.encode(raw)
                                    prefs[dataKey] = ""
                                }
                            }
                        }
                }
                .filterNotNull()
                .collectLatest {
                    categoryName.value = it.specialCategoryName.stripSpaces().stripPlus()
                }
        }
    }

    companion object {
        /**
         * These key strings identify entries already stored, so changing them loses access to
         * values saved under the old names.
         */
        val dataKey4 = stringKey("SPECIAL_DEEP_LINK_DATA_KEY")
        val encryptedDataKey = stringKey("SPECIAL_DEEP_LINK_DATA_KEY_ENCRYPTED")
    }

}
