/*
 * Reads a SpecialCategoriesModel from the inventory DataStore and turns it into the categories a
 * screen shows. A coroutine started at construction decodes each DataStore snapshot. It prefers
 * the encrypted key and falls back to plain JSON, which it moves to the encrypted key. The decoded
 * model is mapped to SpecialCategory values. These are combined with the age-verification state,
 * and each combined pair rewrites both state flows: categoriesState gets every mapped category,
 * and visibleCategories gets the sorted, filtered display items.
 */
package app.inventory.jobs

import androidx.datastore.preferences.core.edit
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.category2.SpecialCategory
import app.category2.SpecialCategoryDisplayableItem
import app.core.stripPlus
import app.core.stripSpaces
import app.datastore.EncryptedKeyStore
import app.inventory.mapping.toProductDto
import app.network2.stringKey
import app.actions.RetryAction
import com.google.gson.Gson
import com.valtalia.model_datasource.category.special.SpecialCategoriesModel
import io.AgeVerificationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ItemUseCase(
    dataStoreProvider: DataStoreProvider,
    dataStoreSecurity: Base64Codec,
    private val ageVerificationRepository: AgeVerificationRepository,
    private val specialDeepLinkDataStore: SpecialDeepLinkDataStore,
) : EncryptedKeyStore<SpecialCategoriesModel>(
        dataStore = dataStoreProvider.getInventoryDataStore(),
        dataKey = plainDataKey,
        dataKeyEncrypted = encryptedDataKey,
        dataStoreSecurity = dataStoreSecurity,
    ) {
    /**
     * Holds every mapped category, hidden and inactive ones included; it is set before any
     * filtering and is writable from outside the class.
     */
    val categoriesState = MutableStateFlow<List<SpecialCategory>>(emptyList())
    private val visibleCategoriesState =
        MutableStateFlow<List<SpecialCategoryDisplayableItem>>(emptyList())

    /**
     * Read-only view of the filtered display list; it starts empty until the first combined
     * emission is processed.
     */
    val visibleCategories: StateFlow<List<SpecialCategoryDisplayableItem>> =
        visibleCategoriesState.asStateFlow()

    init {
        // Work begins as soon as the object is built, so the flows can briefly expose empty lists
        // before the first snapshot is decoded.
        CoroutineScope(kotlinx.coroutines.Dispatchers.Default).launch {
            val ageVerificationFlow = ageVerificationRepository.getState()
            val dataFlow: Flow<SpecialCategoriesModel?> =
                dataStore.data
                    .map { preferences ->
                        val dataEncrypted: String? = preferences[dataKeyEncrypted]
                        // Null whenever there is no encrypted value, decode returns null, or Gson
                        // throws on the decoded text; each of these cases leads to the plain-key
                        // fallback below.
                        var decodedData: SpecialCategoriesModel? =
                            dataEncrypted
                                ?.let { dataStoreSecurity.decode(it) }
                                ?.let {
                                    try {
                                        Gson().fromJson(
                                            it,
                                            SpecialCategoriesModel::class.java,
                                        )
                                    } catch (e: Exception) {
                                        null
                                    }
                                }
                        if (decodedData == null) {
                            val dataPlain: String? = preferences[dataKey]
                            if (dataPlain != null) {
                                decodedData =
                                    try {
                                        Gson().fromJson(
                                            dataPlain,
                                            SpecialCategoriesModel::class.java,
                                        )
                                    } catch (e: Exception) {
                                        null
                                    }
                                // A readable plain value is moved over to the encrypted key
                                if (decodedData != null) {
                                    // The edit changes the DataStore, so a new snapshot follows,
                                    // and that snapshot is decoded from the encrypted key.
                                    dataStore.edit { mutablePreferences ->
                                        mutablePreferences[dataKeyEncrypted] = dataStoreSecurity.encode(dataPlain)
                                        mutablePreferences[dataKey] = ""
                                    }
                                }
                            }
                        }
                        // A null here means neither key produced a model.
                        decodedData
                    }
            val categoriesFlow: Flow<List<SpecialCategory>> =
                dataFlow
                    .map { model ->
                        if (model != null) {
                            // Copies each stored category field by field; products are converted
                            // with toProductDto, and a null product list stays null.
                            model.categories.map {
                                SpecialCategory(
                                    remoteId = it.remoteId,
                                    name = it.name,
                                    key = it.key,
                                    number = it.number,
                                    code = it.code,
                                    verifyAge = it.verifyAge,
                                    imagePath = it.imagePath,
                                    iconPath = it.iconPath,
                                    order = it.order,
                                    isActive = it.isActive,
                                    isVisible = it.isVisible,
                                    products = it.products?.map { it.toProductDto() },
                                )
                            }
                        } else {
                            // With no stored or readable model, both published lists become empty
                            // on this emission.
                            emptyList()
                        }
                    }
            // combine waits until both flows have emitted once, then emits again whenever either
            // one changes, pairing each value with the latest value of the other.
            val combinedFlow =
                combine(
                    ageVerificationFlow,
                    categoriesFlow,
                ) { state, categories ->
                    state to categories
                }
            combinedFlow.collectLatest { (state, categories) ->
                categoriesState.value = categories
                // Read as a snapshot on each emission; this value is not part of the combine, so a
                // change to it alone does not rebuild the lists.
                val initialKey: String = specialDeepLinkDataStore.categoryName.asStateFlow().value
                // A deep-linked category is shown only before a fixed deadline; "GAME+ARENA" has its own
                var isDeepLinkActive = System.currentTimeMillis() - 1699886744000L < 0L
                val isGameArenaActive = System.currentTimeMillis() - 1699225689000L < 0L
                // Both sides go through stripSpaces and stripPlus before comparing; on a match,
                // the deep-link window uses the second constant instead of the first.
                if (initialKey.stripSpaces().stripPlus() == "GAME+ARENA".stripSpaces().stripPlus()) {
                    isDeepLinkActive = isGameArenaActive
                }
                // Because && binds tighter than ||, a category passes if its normalized name
                // equals the normalized deep-link key while isDeepLinkActive is true, or if it is
                // both visible and active. So a hidden, inactive category still shows up while its
                // deep link is active. Sorting with RecordComparator comes first, so the output
                // keeps that order.
                val visibleCategories: List<SpecialCategory> =
                    categories
                        .sortedWith(RecordComparator<SpecialCategory>())
                        .filter { visibleCategory: SpecialCategory ->
                            initialKey.stripSpaces().stripPlus() ==
                                visibleCategory.name.stripSpaces().stripPlus() && isDeepLinkActive ||
                                (visibleCategory.isVisible && visibleCategory.isActive)
                        }
                val items: MutableList<SpecialCategoryDisplayableItem> =
                    ArrayList(visibleCategories.size)

                for (category in visibleCategories) {
                    // Each path falls back to the other when blank: an imagePath that is blank
                    // with iconPath "a.png" yields "a.png" for both fields.
                    items.add(
                        SpecialCategoryDisplayableItem(
                            category.remoteId,
                            category.number,
                            category.name,
                            imagePath =
                                category.imagePath.takeIf { it.isNotBlank() }
                                    ?: category.iconPath,
                            iconPath =
                                category.iconPath.takeIf { it.isNotBlank() }
                                    ?: category.imagePath,
                            category.verifyAge,
                            category.code,
                        ),
                    )
                }
                // Age-restricted categories are left out while the state is RetryAction
                visibleCategoriesState.value =
                    items.filterNot { it.verifyAge && state is RetryAction }
            }
        }
    }

    companion object {
        /**
         * These are the plain and encrypted preference keys holding the model JSON. They are
         * passed to the superclass as dataKey and dataKeyEncrypted, which the decoding in init
         * reads.
         */
        private val plainDataKey =
            stringKey("SPECIAL_CATEGORIES_DATA_KEY")

        private val encryptedDataKey =
            stringKey(
                "SPECIAL_CATEGORIES_DATA_KEY_ENCRYPTED",
            )
    }
}
