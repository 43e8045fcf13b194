/*
 * Mirrors promo products, which are stored as JSON in a preferences data store, into an in-memory
 * state flow. An IO coroutine started at construction decodes each store snapshot. It prefers the
 * encoded entry under the encrypted key and falls back to the plain key. A plain entry that parses
 * is saved again in encoded form and then blanked. Each decoded model becomes a list of slider
 * items in promoProductsState, and snapshots that yield no model leave that list unchanged.
 */
package app.inventory.jobs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.datastore.EncryptedKeyStore
import app.network2.stringKey
import slider.PromoProductItem
import slider.PromoType
import com.google.gson.Gson
import com.valtalia.model_datasource.inventory.PromoProductType
import com.valtalia.model_datasource.inventory.PromoProductsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** Keeps the stored promo products and moves a plain stored entry to the encrypted key. */
class PromoProductsStore(
    dataStoreProvider: DataStoreProvider,
    dataStoreSecurity: Base64Codec,
) : EncryptedKeyStore<PromoProductsModel>(
    dataStore = dataStoreProvider.getInventoryDataStore(),
    dataKey = PROMO_PRODUCTS_DATA_KEY,
    dataKeyEncrypted = PROMO_PRODUCTS_DATA_KEY_ENCRYPTED,
    dataStoreSecurity = dataStoreSecurity,
) {
    /**
     * Starts empty and is replaced whole with each decoded model.
     */
    val promoProductsState: MutableStateFlow<List<PromoProductItem>> = MutableStateFlow(emptyList())

    init {
        CoroutineScope(Dispatchers.IO).launch {
            // collectLatest drops mapping work for an older snapshot once a newer one arrives.
            PromoProductsFlow(dataStore.data, this@PromoProductsStore).filterNotNull().collectLatest { model ->
                promoProductsState.value = model.list.map { product ->
                    val ean = product.ean
                    // This when is an expression, so every stored type needs a branch here.
                    val type = when (product.type) {
                        PromoProductType.SLIDER -> PromoType.SLIDER
                        PromoProductType.VALTALIA_RECOMMENDATION -> PromoType.VALTALIA_RECOMMENDATION
                        PromoProductType.SUGGESTED -> PromoType.SUGGESTED
                        PromoProductType.BESTSELLERS -> PromoType.BESTSELLERS
                        PromoProductType.UNKNOWN -> PromoType.UNKNOWN
                    }
                    PromoProductItem(ean = ean, type = type)
                }
            }
        }
    }

    companion object {
        val PROMO_PRODUCTS_DATA_KEY = stringKey("PROMO_PRODUCTS_DATA_KEY")
        val PROMO_PRODUCTS_DATA_KEY_ENCRYPTED = stringKey("PROMO_PRODUCTS_DATA_KEY_ENCRYPTED")
    }

    // Maps each preferences snapshot to the stored model, reading the encrypted entry first.
    private class PromoProductsFlow(
        private val source: Flow<Preferences>,
        private val repo: PromoProductsStore,
    ) : Flow<PromoProductsModel?> {
        override suspend fun collect(collector: FlowCollector<PromoProductsModel?>) {
            source.collect(PromoProductsDecodingCollector(collector, repo))
        }
    }

    private class PromoProductsDecodingCollector(
        private val downstream: FlowCollector<PromoProductsModel?>,
        private val repo: PromoProductsStore,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // If this entry decodes and parses, the plain key is never read.
            val encoded = value[repo.dataKeyEncrypted]
            var model = if (encoded != null) {
                parseModel(repo.dataStoreSecurity.decode(encoded))
            } else {
                null
            }
            if (model == null) {
                val raw = value[repo.dataKey]
                if (raw != null) {
                    // Only plain JSON that parses is migrated. Plain data that does not parse
                    // stays in place and is read again on each snapshot.
                    model = parseModel(raw)?.also {
                        // This edit makes the store emit a new snapshot, and that snapshot then
                        // resolves through the encrypted key.
                        repo.dataStore.edit { prefs ->
                            prefs[repo.dataKeyEncrypted] = repo.dataStoreSecurity.encode(raw)
                            prefs[repo.dataKey] = ""
                        }
                    }
                }
            }
            // The model is null when neither key yields one.
            downstream.emit(model)
        }

        private fun parseModel(json: String): PromoProductsModel? {
            return try {
                // Any parse exception becomes null instead of failing the whole collection.
                Gson().fromJson(json, PromoProductsModel::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
