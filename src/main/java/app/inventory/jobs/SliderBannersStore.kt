/*
 * Keeps a list of slider banner items as an encoded JSON string in the inventory data store and
 * mirrors the latest stored value into a state flow. When an instance is built, a coroutine on the
 * IO dispatcher watches the data store. It decodes the value under the encrypted key, parses it
 * with Gson into SliderBannersModel and maps it to banner items. save goes the other way: items
 * become a model, then JSON, then an encoded string written under that same key. The write makes
 * the data store emit again, and that emission updates banners. The two subclasses differ only in
 * the keys they pass.
 */
package app.inventory.jobs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.datastore.EncryptedKeyStore
import app.inventory.mapping.toBannerDtos
import app.inventory.mapping.toSliderBannersModel
import app.network2.stringKey
import com.google.gson.Gson
import com.valtalia.model_datasource.inventory.SliderBannersModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import slider.SliderBannerItem

/** Keeps a stored banner list in the inventory store, under the encrypted key, and its latest value. */
open class SliderBannersStore(
    dataStoreProvider: DataStoreProvider,
    dataStoreSecurity: Base64Codec,
    dataKey: Preferences.Key<String>,
    dataKeyEncrypted: Preferences.Key<String>,
) : EncryptedKeyStore<SliderBannersModel>(
    dataStore = dataStoreProvider.getInventoryDataStore(),
    dataKey = dataKey,
    dataKeyEncrypted = dataKeyEncrypted,
    dataStoreSecurity = dataStoreSecurity,
) {
    /**
     * Starts empty and holds the last list that decoded. A missing value or one that fails to
     * parse is filtered out, so banners keeps its previous list.
     */
    val banners = MutableStateFlow<List<SliderBannerItem>>(emptyList())

    init {
        // Collection starts as soon as the object is built. The scope is created here and is not
        // stored in a field.
        CoroutineScope(Dispatchers.IO).launch {
            // Each emission of the preferences is mapped to either the parsed model or null.
            dataStore.data
                .map { preferences ->
                    preferences[this@SliderBannersStore.dataKeyEncrypted]?.let {
                        // A value that fails to decode or parse becomes null and is dropped by
                        // filterNotNull, so one bad value does not end the collection.
                        try {
                            // The stored string is decoded with the codec first, and the result is
                            // then parsed as JSON into SliderBannersModel.
                            Gson().fromJson(this@SliderBannersStore.dataStoreSecurity.decode(it), SliderBannersModel::class.java)
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
                .filterNotNull()
                .collectLatest { banners.value = it.toBannerDtos() }
        }
    }

    /**
     * The list is written through the data store; banners is not set here but is updated by the
     * init collector when the edit emits.
     */
    suspend fun save(items: List<SliderBannerItem>) {
        val json = Gson().toJson(items.toSliderBannersModel())
        // Only the encrypted key is written; the plain dataKey is not touched.
        dataStore.edit { it[dataKeyEncrypted] = dataStoreSecurity.encode(json) }
    }
}

/** The home slider's banners. */
class StoredInventoryUseCase(dataStoreProvider: DataStoreProvider, dataStoreSecurity: Base64Codec) :
    SliderBannersStore(dataStoreProvider, dataStoreSecurity, stringKey("SLIDER_BANNERS_DATA_KEY"), stringKey("SLIDER_BANNERS_DATA_KEY_ENCRYPTED"))

/** The promo (category) banners. */
class SavedInventoryUseCase(dataStoreProvider: DataStoreProvider, dataStoreSecurity: Base64Codec) :
    SliderBannersStore(dataStoreProvider, dataStoreSecurity, stringKey("PROMO_BANNERS_DATA_KEY"), stringKey("PROMO_BANNERS_DATA_KEY_ENCRYPTED"))
