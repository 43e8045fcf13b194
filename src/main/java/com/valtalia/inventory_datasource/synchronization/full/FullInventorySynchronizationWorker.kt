/*
 * Runs a full inventory synchronization as a WorkManager coroutine job for the id returned by the
 * SyneTor repository. Work happens in two parallel phases: the first fetches categories, stocks
 * and settings into local variables, while optional data is fetched and saved straight away, with
 * fetch errors turned into empty lists. Categories, stocks and settings are required, so if any is
 * null the job ends through markFailure. The second phase converts the category tree, using the
 * settings to build image URLs, and writes stocks into their DataStore. markSuccess or markFailure
 * then update the sync timestamp repository and call stopSyncing before the job returns its
 * Result.
 */
package com.valtalia.inventory_datasource.synchronization.full

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.category2.Category2
import app.category2.SpecialCategory
import app.exceptions.ConversionException
import app.inventory.jobs.StocksDataStore
import app.network2.LanguageProvider
import app.settings4.SettingsModel
import app.settings4.SettingsRepository
import app.stock.model.toStocksModel
import app.sync2.StocksJsonSaver
import app.ui.color.normalizeColor
import banners.toBanner
import com.valtalia.model_datasource.category.CategoryDto
import com.valtalia.model_datasource.category.SubCategoryDto
import app.processing2.ProductSearch
import slider.PromoProductItem
import com.valtalia.model_datasource.stocks.StockDto
import synetor.SyneTorRepository
import androidx.datastore.preferences.core.edit
import inventory.api.InventoryApi
import app.sort.CacheMode
import app.sort.InventoryRepository
import inventorysync.InventorySyncData
import inventorysync.SyncTimestampRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import org.koin.core.component.KoinComponent
import productdetails.toProductItem
import kotlinx.coroutines.flow.firstOrNull

/**
 * The constructor receives every collaborator it uses, and each fetch takes the SyneTor id as its
 * only input.
 */
class FullInventorySynchronizationWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val inventoryApi: InventoryApi,
    private val syneTorRepository: SyneTorRepository,
    private val inventoryRepository: InventoryRepository,
    private val syncTimestampRepository: SyncTimestampRepository,
    private val stocksDataStore: StocksDataStore,
    private val settingsRepository: SettingsRepository,
    private val currentLanguageProvider: LanguageProvider,
): CoroutineWorker(context, workerParameters), KoinComponent {

    /**
     * coroutineScope ties all async children to this call, so an exception thrown by one child
     * cancels its siblings and is rethrown from doWork instead of reaching markFailure.
     */
    override suspend fun doWork(): Result = coroutineScope {
        // Without an id, no fetch is attempted and the failure record stores a null syneTorId.
        val syneTorId = syneTorRepository.getSyneTorId()
            ?: return@coroutineScope markFailure(null)

        // These are written from separate async blocks and read only after joinAll has returned,
        // so every write has finished before the null checks below.
        var categories: List<CategoryDto>? = null
        var stocks: StockDto? = null
        var settings: SettingsModel? = null

        // Phase one: eight concurrent calls, each wrapped in its own async, so their order of
        // completion does not matter.
        listOf(
            async { categories = fetchCategories(syneTorId) },
            async { stocks = fetchStocks(syneTorId) },
            async { settings = settingsRepository.getSettings().firstOrNull() },
            async {
                // A failed fetch yields an empty list, and the isNotEmpty check then skips the
                // save, leaving previously stored special categories in place.
                val list = fetchSpecialCategories(syneTorId)
                if (list.isNotEmpty()) {
                    // mapNotNull drops any DTO without an id or code, while other missing fields
                    // get defaults: number becomes -1, order becomes 0, and the flags become
                    // false. Products are tagged with the special category's id, and any item
                    // whose toProductItem result is null is dropped.
                    inventoryRepository.saveSpecialCategories(list.mapNotNull { dto ->
                        SpecialCategory(
                            remoteId = dto.id ?: return@mapNotNull null,
                            name = dto.name.orEmpty(),
                            key = dto.key,
                            number = dto.number ?: -1,
                            code = dto.code ?: return@mapNotNull null,
                            verifyAge = dto.verifyAge ?: false,
                            imagePath = dto.imagePath.orEmpty(),
                            iconPath = dto.iconPath.orEmpty(),
                            order = dto.order ?: 0,
                            isActive = dto.isActive ?: false,
                            isVisible = dto.isVisible ?: false,
                            products = dto.products?.mapNotNull { p ->
                                p.toProductItem(dto.id)
                            },
                        )
                    })
                }
            },
            async { inventoryRepository.saveInventoryProducts(fetchInventory(syneTorId)) },
            async { inventoryRepository.saveSliderBanners(fetchSliderBanners(syneTorId)) },
            async { inventoryRepository.savePromoBanners(fetchPromoBanners(syneTorId)) },
            async { inventoryRepository.saveProducts(fetchProducts(syneTorId)) },

        ).joinAll()

        // abort when any required data is missing
        val categoriesList = categories
            ?: return@coroutineScope markFailure(syneTorId)
        // The checks run in this order, so a missing categories value fails the job before stocks
        // or settings are looked at.
        val stocksResult = stocks
            ?: return@coroutineScope markFailure(syneTorId)
        val settingsModel = settings
            ?: return@coroutineScope markFailure(syneTorId)

        // Phase two starts only when all three required values are present. For each category and
        // subcategory, the main image uses mobileMainCategoryView when it is not blank and
        // otherwise imagePath, or an empty string. The icon uses mobileCategoryView in the same
        // way, falling back to iconPath. Both are resolved at size 147x147 through
        // settingsRepository.getImageUrl. A null id, name, number or order throws
        // ConversionException and aborts the whole job.
        listOf(
            async {
                // save categories and subcategories
                val categoriesToSave = categoriesList.map { categoryDto ->
                    Category2(
                        remoteId = categoryDto.id ?: throw ConversionException(
                            fromType = CategoryDto::class.java,
                            toType = Category2::class.java,
                            detail = "id"
                        ),
                        name = categoryDto.name ?: throw ConversionException(
                            fromType = CategoryDto::class.java,
                            toType = Category2::class.java,
                            detail = "name"
                        ),
                        key = categoryDto.key,
                        number = categoryDto.number ?: throw ConversionException(
                            fromType = CategoryDto::class.java,
                            toType = Category2::class.java,
                            detail = "number"
                        ),
                        order = categoryDto.order ?: throw ConversionException(
                            fromType = CategoryDto::class.java,
                            toType = Category2::class.java,
                            detail = "order"
                        ),
                        // main image
                        imagePath = settingsRepository.getImageUrl(
                            settingsModel = settingsModel,
                            imageSize = SettingsRepository.ImageSize.SIZE_147_147,
                            imagePath = (categoryDto.mobileMainCategoryView?.takeIf { it.isNotBlank() }
                                ?: categoryDto.imagePath.orEmpty())
                        ),
                        // thumbnail
                        iconPath = settingsRepository.getImageUrl(
                                settingsModel = settingsModel,
                                imageSize = SettingsRepository.ImageSize.SIZE_147_147,
                                imagePath = (categoryDto.mobileCategoryView?.takeIf { it.isNotBlank() }
                                        ?: categoryDto.iconPath.orEmpty())
                        ),
                        parentId = categoryDto.parentId,
                        verifyAge = categoryDto.verifyAge ?: false,
                        productsCount = categoryDto.subCategories?.sumOf {
                            // A top-level category's count is the sum over its subcategories. For
                            // example, subcategories with 3, null and 5 products give 3 + 0 + 5 =
                            // 8, and a null subCategories list gives 0.
                            it.products?.size ?: 0
                        } ?: 0,
                        backgroundColor = normalizeColor(categoryDto.backgroundColor),
                        subCategories = categoryDto.subCategories?.map { subCategoryDto ->
                            Category2(
                                remoteId = subCategoryDto.id ?: throw ConversionException(
                                    fromType = SubCategoryDto::class.java,
                                    toType = Category2::class.java,
                                    detail = "id",
                                ),
                                name = subCategoryDto.name ?: throw ConversionException(
                                    fromType = SubCategoryDto::class.java,
                                    toType = Category2::class.java,
                                    detail = "name"
                                ),
                                key = subCategoryDto.key,
                                number = subCategoryDto.number ?: throw ConversionException(
                                    fromType = SubCategoryDto::class.java,
                                    toType = Category2::class.java,
                                    detail = "number"
                                ),
                                order = subCategoryDto.order ?: throw ConversionException(
                                    fromType = SubCategoryDto::class.java,
                                    toType = Category2::class.java,
                                    detail = "order"
                                ),
                                // main image
                                imagePath = settingsRepository.getImageUrl(
                                    settingsModel = settingsModel,
                                    imageSize = SettingsRepository.ImageSize.SIZE_147_147,
                                    imagePath = (subCategoryDto.mobileMainCategoryView?.takeIf { it.isNotBlank() }
                                        ?: subCategoryDto.imagePath.orEmpty())
                                ),
                                // thumbnail
                                iconPath = settingsRepository.getImageUrl(
                                    settingsModel = settingsModel,
                                    imageSize = SettingsRepository.ImageSize.SIZE_147_147,
                                    imagePath = (subCategoryDto.mobileCategoryView?.takeIf { it.isNotBlank() }
                                        ?: subCategoryDto.iconPath.orEmpty())
                                ),
                                parentId = subCategoryDto.parentId,
                                verifyAge = subCategoryDto.verifyAge ?: false,
                                productsCount = subCategoryDto.products?.size ?: 0,
                                backgroundColor = normalizeColor(subCategoryDto.backgroundColor),
                                products = subCategoryDto.products?.mapNotNull { p ->
                                    p.toProductItem(subCategoryDto.parentId)
                                }
                            )
                        },
                    )
                }
                // The categories are saved as one nested list. Each subcategory carries its own
                // product count and products, and those products are tagged with the subcategory's
                // parentId.
                inventoryRepository.saveCategories(categoriesToSave)
            },
            async {
                // Conversion happens before the DataStore edit, so a conversion error leaves the
                // stored preferences untouched.
                val stocksModel = stocksResult.toStocksModel()
                // DataStore edit applies the block as one atomic read-modify-write, and
                // StocksJsonSaver writes its values into that single transaction.
                stocksDataStore.dataStore.edit { preferences ->
                    StocksJsonSaver(stocksModel, stocksDataStore).save(preferences)
                }
            },
        ).joinAll()

        // update timestamp for successful synchronization
        markSuccess(syneTorId)
    }

    /**
     * The result is saved without a check, so an error here stores an empty product list. The
     * request uses CacheMode.HIT.
     */
    private suspend fun fetchInventory(syneTorId: Long): List<ProductSearch> =
        try {
            inventoryApi.getSpecialProducts(
                inventoryId = syneTorId,
                cacheMode = CacheMode.HIT,
            )
        } catch (exception: Exception) {
            emptyList()
        }

    private suspend fun fetchCategories(syneTorId: Long): List<CategoryDto>? =
        try {
            // categories becomes null when the response's value is null or the call throws, and
            // either case fails the job.
            val categories = inventoryApi.getFullInventory(
                inventoryId = syneTorId,
            ).value
            categories
        } catch (exception: Exception) {
            null
        }

    private suspend fun fetchStocks(syneTorId: Long): StockDto? =
        try {
            // As with categories, a null value or an exception leaves stocks null, which fails the
            // job.
            val stocks = inventoryApi.getInventoryStocks(
                inventoryId = syneTorId,
            ).value
            stocks
        } catch (exception: Exception) {
            null
        }

    private suspend fun fetchProducts(syneTorId: Long): List<PromoProductItem> =
        try {
            // On error, an empty list is returned and then passed to saveProducts.
            inventoryApi.getPromoProducts(
                inventoryId = syneTorId,
            )
        } catch (exception: Exception) {
            emptyList()
        }

    private suspend fun fetchSliderBanners(syneTorId: Long) =
        try {
            // The SyneTor id is passed as the slider id. A null value becomes an empty list
            // through orEmpty, and each item is converted with toBanner.
            inventoryApi.getSliderBannerItems(
                sliderId = syneTorId,
            ).value?.map { it.toBanner() }.orEmpty()
        } catch (exception: Exception) {
            emptyList()
        }

    private suspend fun fetchPromoBanners(syneTorId: Long) =
        try {
            // Uses the same slider id and null-to-empty handling as fetchSliderBanners, but calls
            // the category-items endpoint, and its result goes to savePromoBanners.
            inventoryApi.getSliderBannerCategoryItems(
                sliderId = syneTorId,
            ).value?.map { it.toBanner() }.orEmpty()
        } catch (exception: Exception) {
            emptyList()
        }

    private suspend fun fetchSpecialCategories(syneTorId: Long) =
        try {
            // An error returns an empty list, which doWork treats as nothing to save.
            inventoryApi.getSpecialCategories(
                inventoryId = syneTorId,
            )
        } catch (exception: Exception) {
            emptyList()
        }

    /**
     * Runs only after both phase-two saves have completed.
     */
    private suspend fun markSuccess(syneTorId: Long): Result {
        // The timestamp is taken from System.currentTimeMillis() when the job finishes, not when
        // it started.
        syncTimestampRepository.saveFullSyncTimestamps(
            inventorySyncData = InventorySyncData(
                timestamp = System.currentTimeMillis(),
                syneTorId = syneTorId,
            )
        )
        // Records the language code in effect at the end of this sync.
        syncTimestampRepository.saveLanguage(
            language = currentLanguageProvider.getLanguageCode(),
        )
        // stopSyncing is called before the Result is returned, on this path as in markFailure.
        syncTimestampRepository.stopSyncing()
        return Result.success()
    }

    /**
     * syneTorId is null only when the dark store could not be resolved at the start of doWork.
     */
    private suspend fun markFailure(syneTorId: Long?): Result {
        // let is used here, not ?.let, so the block also runs when there is no stored record. For
        // example, a first-ever failure stores timestamp 0, while a failure after an earlier
        // success stores a null timestamp. In both cases the syneTorId argument is written as
        // given.
        syncTimestampRepository.getFullSyncTimestamps().firstOrNull()?.timestamp.let {
            // never synchronized before: store 0, otherwise clear the last sync time
            syncTimestampRepository.saveFullSyncTimestamps(
                inventorySyncData = InventorySyncData(
                    timestamp = if (it == null) 0L else null,
                    syneTorId = syneTorId,
                )
            )
        }
        // Reached on every early return in doWork, but not when an exception escapes the coroutine
        // scope.
        syncTimestampRepository.stopSyncing()
        return Result.failure()
    }
}
