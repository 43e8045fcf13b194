/*
 * Keeps a StateFlow of bestseller products read from the inventory DataStore, and starts
 * collecting as soon as the repository is built. Each preferences snapshot passes through
 * BestsellersFlow and its collector. They decode and parse the stored model and hand it to init,
 * which maps it to ProductSearch items. The encoded key is read first. A readable plain value is
 * used otherwise, and at that point it is moved to the encoded key. Reads and writes share the
 * dataStore, keys and codec inherited from EncryptedKeyStore.
 */
package app.inventory.jobs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.datastore.EncryptedKeyStore
import app.network2.stringKey
import app.processing2.ProductSearch
import com.google.gson.Gson
import com.valtalia.model_datasource.inventory.BestsellersModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ItemRepository(
    dataStoreProvider: DataStoreProvider,
    dataStoreSecurity: Base64Codec,
) : EncryptedKeyStore<BestsellersModel>(
    dataStore = dataStoreProvider.getInventoryDataStore(),
    dataKey = DATA_KEY,
    dataKeyEncrypted = DATA_KEY_ENCRYPTED,
    dataStoreSecurity = dataStoreSecurity,
) {
    companion object {
        private val DATA_KEY = stringKey("BESTSELLERS_DATA_KEY")
        private val DATA_KEY_ENCRYPTED = stringKey("BESTSELLERS_DATA_KEY_ENCRYPTED")
    }

    /**
     * Starts empty and stays empty whenever no stored model can be read, since a null model maps
     * to emptyList.
     */
    private val _bestsellers = MutableStateFlow<List<ProductSearch>>(emptyList())
    val bestsellers: StateFlow<List<ProductSearch>> = _bestsellers.asStateFlow()

    init {
        CoroutineScope(Dispatchers.Default).launch {
            // collectLatest drops the mapping of an older snapshot if a newer one arrives before
            // it finishes.
            BestsellersFlow(dataStore.data, this@ItemRepository).collectLatest { products ->
                _bestsellers.value = products?.list?.map {
                    ProductSearch(
                        ean = it.ean,
                        title = it.title,
                        subTitle = it.subTitle,
                        headLine = it.title + " " + it.subTitle,
                        maxQuantity = it.maxQuantity,
                        isPromo = it.isPromo,
                        isNew = it.isNew,
                        isCold = it.isCold,
                        isBundle = it.isBundle,
                        isHit = it.isHit,
                        priceBeforePromo = it.priceBeforePromo,
                        promoText = it.promoText,
                        price = it.price,
                        packInfo = it.packInfo,
                        quantity = it.quantity,
                        imagePath = it.imagePath,
                        id = it.id,
                        currency = it.currency,
                        verifyAge = it.verifyAge,
                        pricePerUnitText = it.pricePerUnitText
                    )
                } ?: emptyList()
            }
        }
    }

    /**
     * Wraps the preferences flow so that BestsellersFlowCollector turns each snapshot into a
     * model, or null.
     */
    private class BestsellersFlow(
        private val upstream: Flow<Preferences>,
        private val store: EncryptedKeyStore<BestsellersModel>,
    ) : Flow<BestsellersModel?> {
        override suspend fun collect(collector: FlowCollector<BestsellersModel?>) {
            upstream.collect(
                BestsellersFlowCollector(collector, store)
            )
        }
    }

    private class BestsellersFlowCollector(
        private val collector: FlowCollector<BestsellersModel?>,
        private val store: EncryptedKeyStore<BestsellersModel>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            var result: BestsellersModel? = null

            val encrypted = value[store.dataKeyEncrypted]
            if (encrypted != null) {
                result = parse(store.dataStoreSecurity.decode(encrypted))
            }

            // Reached when the encoded key is absent, fails to decode into a model or parses to
            // null, so the plain key is tried next.
            if (result == null) {
                val plain = value[store.dataKey]
                if (plain != null) {
                    result = parse(plain)
                    if (result != null) {
                        // Migrate the plain value to the encrypted key and clear the plain one
                        val encryptedValue = store.dataStoreSecurity.encode(plain)
                        // Writing here makes DataStore publish a new snapshot, which this
                        // collector then reads from the encoded key.
                        store.dataStore.edit {
                            it[store.dataKeyEncrypted] = encryptedValue
                            it[store.dataKey] = ""
                        }
                    }
                }
            }

            collector.emit(result)
        }

        /**
         * Any exception from Gson, such as one for malformed JSON, becomes null, so the caller
         * falls back to the plain key or emits null.
         */
        private fun parse(json: String): BestsellersModel? {
            return try {
                Gson().fromJson(json, BestsellersModel::class.java)
            } catch (_: Exception) {
                null
            }
        }
    }
}
