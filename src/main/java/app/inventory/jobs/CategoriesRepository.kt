/*
 * Keeps an inventory cached in a preferences DataStore and turns it into category, subcategory and
 * product items ready to display. A coroutine started at construction reads the stored inventory,
 * maps it to Category2 lists, and combines these with the age verification state and the settings.
 * Each combined emission sorts the entries, builds image URLs from the current settings, drops
 * age-restricted entries while the status is RetryAction, and publishes the results through state
 * flows. observeCategories then filters the flattened product list against the last status seen.
 */
package app.inventory.jobs

import androidx.datastore.preferences.core.edit
import app.actions.CloseAction
import app.actions.RetryAction
import app.actions.UiAction
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.category2.Category2
import app.category2.CategoryDisplayableItem
import app.category2.toDisplayableItem
import app.datastore.EncryptedKeyStore
import app.inventory.mapping.toCategoryDto
import app.network2.stringKey
import app.processing2.ProductDisplayableItem
import app.settings4.SettingsRepository
import com.google.gson.Gson
import com.valtalia.model_datasource.inventory.CategoryModel
import com.valtalia.model_datasource.inventory.InventoryModel
import io.AgeVerificationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * dataStore, dataKey and dataKeyEncrypted are not declared here; the init block reads them from
 * the base class, which receives the inventory DataStore and both keys.
 */
class CategoriesRepository(
    dataStoreProvider: DataStoreProvider,
    dataStoreSecurity: Base64Codec,
    private val settingsRepository: SettingsRepository,
    private val ageVerificationRepository: AgeVerificationRepository,
) : EncryptedKeyStore< InventoryModel>(
    dataStore = dataStoreProvider.getInventoryDataStore(),
    dataKey = CATEGORIES_KEY,
    dataKeyEncrypted = CATEGORIES_ENCRYPTED_KEY,
    dataStoreSecurity = dataStoreSecurity
) {
    /**
     * Holds the mapped categories in stored order, before sorting or filtering, and stays empty
     * until the first combined emission.
     */
    private val categoriesState = MutableStateFlow(emptyList<Category2>())
    val categories = categoriesState.asStateFlow()
    private val itemsState = MutableStateFlow(emptyList<CategoryDisplayableItem>())
    val items = itemsState.asStateFlow()
    /**
     * Every product from every subcategory, flattened and without the age filter, so
     * observeCategories can apply its own filtering.
     */
    private val allItems = MutableStateFlow(emptyList<ProductDisplayableItem>())
    /**
     * Starts as CloseAction, so observeCategories filters nothing until the age verification state
     * first arrives.
     */
    private val statusState = MutableStateFlow<UiAction>(CloseAction.instance)
    companion object {
        val CATEGORIES_KEY = stringKey( "CATEGORIES_DATA_KEY" )
        val CATEGORIES_ENCRYPTED_KEY = stringKey("CATEGORIES_DATA_KEY_ENCRYPTED")
    }
    /**
     * Hidden items are removed only when excludeHidden is set and the age status is RetryAction;
     * otherwise every product is emitted.
     */
    fun observeCategories(
        excludeHidden: Boolean
    ): Flow<List<ProductDisplayableItem>> = combine(
        allItems.asStateFlow(),
        statusState,
        { items, action ->
            if (excludeHidden && action is RetryAction) {
                items.filterNot { it.verifyAge }
            } else {
                items
            }
        }
    )



    init {
        // The scope is not stored, so nothing in this class cancels the collection.
        CoroutineScope(Dispatchers.Default).launch {
            // A cold flow that decodes and parses again on every DataStore emission, and emits
            // null when nothing is stored or neither key holds parseable JSON.
            val cachedInventory = object : Flow<InventoryModel?> {
                override suspend fun collect(collector: FlowCollector<InventoryModel?>) {
                    dataStore.data.collect { preferences ->
                        val encrypted = preferences[dataKeyEncrypted]
                        val cached = if (encrypted != null) {
                            dataStoreSecurity.decode(encrypted).let {
                                try {
                                    Gson().fromJson(it, InventoryModel::class.java)
                                } catch (e: Exception) {
                                    // An encoded entry that does not parse as an InventoryModel
                                    // yields null, so the plaintext key is tried next.
                                    null
                                }
                            }
                        } else null

                        // The plaintext key is consulted only when the encoded entry is missing or
                        // unparseable, and the resulting edit makes DataStore emit again, so that
                        // pass finds the encoded copy.
                        val cachedAndMaybePlaintext = cached ?: preferences[dataKey]?.let {
                            val obtained = try {
                                Gson().fromJson(it, InventoryModel::class.java)
                            } catch (e: Exception) {
                                null
                            }
                            if (obtained != null) {
                                // assure encryption and remove plaintext
                                dataStore.edit { pref ->
                                    pref[dataKeyEncrypted] = dataStoreSecurity.encode(it)
                                    // The plaintext entry is overwritten with an empty string
                                    // rather than removed.
                                    pref[dataKey] = ""
                                }
                            }
                            obtained
                        }

                        collector.emit(cachedAndMaybePlaintext)
                    }
                }
            }
            // Maps each cached inventory to DTOs, with a null inventory becoming an empty list so
            // the combine below still gets a value.
            val categoryList = object : Flow<List<Category2>> {
                override suspend fun collect(collector: FlowCollector<List<Category2>>) {
                    cachedInventory.collect { inventory ->
                        val categories = if (inventory != null) {
                            inventory.categories.map(CategoryModel::toCategoryDto)
                        } else {
                            emptyList()
                        }
                        collector.emit(categories)
                    }
                }
            }
            // combine emits only after all three sources have emitted once; distinctUntilChanged
            // keeps repeated equal settings from rebuilding the items.
            combine(
                ageVerificationRepository.getState(),
                categoryList,
                settingsRepository.getSettings().distinctUntilChanged(),
            ) { status, categories, profile ->
                Triple(status, categories, profile)
            }.collectLatest {
                    (status, categories, profile) ->
                statusState.value = status
                // Published unsorted, before the URL building and filtering below.
                categoriesState.value = categories
                // Without a settings profile, every image URL is an empty string.
                val urlBuilder: (String) -> String = { id: String ->
                    profile?.run { settingsRepository.getImageUrl(profile, SettingsRepository.ImageSize.SIZE_150, id)} ?: ""
                }
                // Categories with order 3, 1, 2 come out as 1, 2, 3; subcategories sort the same
                // way and products by sortOrder, while null subcategory or product lists stay
                // null.
                val sortedCategories = categories
                    .sortedBy { it.order }
                    .map { category ->
                        category.copy(
                            subCategories = category.subCategories
                                ?.sortedBy { it.order }
                                ?.map { subcategory ->
                                    subcategory.copy(products = subcategory.products?.sortedBy { it.sortOrder })
                                }
                        )
                    }
                // Subcategories are converted separately and attached to each item, with null
                // becoming an empty list.
                val displayItems = sortedCategories.map { category ->
                    category.toDisplayableItem(urlBuilder).copy(
                        subCategories = category.subCategories?.map { it.toDisplayableItem(urlBuilder) } ?: emptyList(),
                    )
                }
                // Restricted entries are dropped while the status is RetryAction; subcategories left without products go too
                itemsState.value = displayItems
                    .filterNot { it.verifyAge && status is RetryAction }
                    .map { item ->
                        item.copy(
                            subCategories = item.subCategories
                                .filterNot { it.verifyAge && status is RetryAction }
                                .map { subcategory ->
                                    subcategory.copy(
                                        products = subcategory.products
                                            .filterNot { it.verifyAge && status is RetryAction }
                                    )
                                }
                                .filter { it.products.isNotEmpty() }
                        )
                    }
                // Built from the unfiltered items, so restricted products reach observeCategories;
                // distinct drops a product that appears in several subcategories with equal
                // values.
                allItems.value = displayItems
                    .map { item -> item.subCategories.map { it.products }.flatten() }
                    .flatten()
                    .distinct()
            }
        }
    }

}
