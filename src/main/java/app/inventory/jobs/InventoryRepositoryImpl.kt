/*
 * Implements InventoryRepository in two halves. The save methods turn domain lists into data-store
 * models, serialise them with Gson or the stores' own savers, and write them into the inventory
 * preference stores. The observe and fetch methods read those stores back as flows or call
 * InventoryApi for the current dark store. Products from any source become ProductDisplayableItems
 * through toDisplayable, which scales the image URL with the current settings and takes the stock
 * state from the stored stocks whenever the EAN is there.
 */
package app.inventory.jobs

import androidx.datastore.preferences.core.edit
import app.basket.availability.AvailableQuantity
import app.category2.Category2
import app.category2.CategoryDisplayableItem
import app.category2.SpecialCategory
import app.inventory.mapping.toCategoryModel
import app.inventory.mapping.toProductModel
import app.processing2.LastCravingEan
import app.processing2.Product
import app.processing2.ProductDetail
import app.processing2.ProductDisplayableItem
import app.processing2.ProductSearch
import app.processing2.ProductState
import app.processing2.Stock
import app.processing2.fromProductDetails
import app.processing2.fromProductSearch
import app.settings4.SettingsRepository
import app.sort.CacheMode
import app.sort.InventoryRepository
import app.sort.SortOption
import app.stock.model.StockItemModel
import app.stock.model.StocksModel
import com.google.gson.Gson
import com.valtalia.inventory_datasource.local.models.inventory.SpecialDeepLinkDataStoreModel
import com.valtalia.model_datasource.category.special.SpecialCategoriesModel
import com.valtalia.model_datasource.category.special.SpecialCategoryModel
import com.valtalia.model_datasource.inventory.BestsellersModel
import com.valtalia.model_datasource.inventory.InventoryModel
import com.valtalia.model_datasource.inventory.ProductSearchModel
import com.valtalia.model_datasource.inventory.PromoProductModel
import com.valtalia.model_datasource.inventory.PromoProductType
import com.valtalia.model_datasource.inventory.PromoProductsModel
import gradient.Gradient
import inventory.api.InventoryApi
import inventory.api.InventoryApi2
import io.AgeVerificationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import productdetails.toProductItem
import slider.PromoProductItem
import slider.PromoType
import slider.SliderBannerItem
import slider.SliderItem
import slider.SliderProductItem
import synetor.SyneTorRepository

/**
 * The catalogue: what the sync workers save lands in the inventory data stores (categories,
 * special categories, bestsellers, promo products, banners, stocks); the rest is asked of the
 * backend for the current dark store.
 */
class InventoryRepositoryImpl(
    val inventoryApi: InventoryApi,
    val inventoryHandler: InventoryApi2,
    val inventoryDataStore: CategoriesRepository,
    val specialCategoriesStore: ItemUseCase,
    val specialDeepLinkDataStore: SpecialDeepLinkDataStore,
    val itemRepository: ItemRepository,
    val promoProductsStore: PromoProductsStore,
    val sliderBannersStore: StoredInventoryUseCase,
    val promoBannersStore: SavedInventoryUseCase,
    val syneTorRepository: SyneTorRepository,
    val settingsRepository: SettingsRepository,
    val stocksDataStore: StocksDataStore,
    val ageVerificationRepository: AgeVerificationRepository,
) : InventoryRepository {

    /**
     * The whole category list is written in a single edit transaction.
     */
    override suspend fun saveCategories(categories: List<Category2>) {
        val model = InventoryModel(categories.map { it.toCategoryModel() })
        inventoryDataStore.dataStore.edit { InventoryJsonSaver(model, inventoryDataStore)(it) }
    }

    override suspend fun saveSpecialCategories(categories: List<SpecialCategory>) {
        val model = SpecialCategoriesModel(categories.map {
            // Every field is copied one to one, and products stay null when the special category
            // has none.
            SpecialCategoryModel(it.remoteId, it.name, it.key, it.number, it.code, it.verifyAge, it.imagePath,
                it.iconPath, it.order, it.isActive, it.isVisible, it.products?.map(Product::toProductModel))
        })
        specialCategoriesStore.dataStore.edit { SpecialCategoriesJsonSaver(model, specialCategoriesStore)(it) }
    }

    override suspend fun saveSpecialCategoryName(name: String) {
        // Only the name is stored: it is wrapped in SpecialDeepLinkDataStoreModel, turned into
        // Gson JSON, and encoded by the store's security before it is written.
        val json = Gson().toJson(SpecialDeepLinkDataStoreModel(name))
        specialDeepLinkDataStore.dataStore.edit {
            it[specialDeepLinkDataStore.dataKeyEncrypted] = specialDeepLinkDataStore.dataStoreSecurity.encode(json)
        }
    }

    override suspend fun saveInventory(stocks: List<Stock>) {
        // The snapshot carries the current wall-clock time in milliseconds alongside each EAN and
        // quantity.
        val model = StocksModel(System.currentTimeMillis(), stocks.map { StockItemModel(it.ean, it.quantity) })
        stocksDataStore.dataStore.edit { StocksSaveAction(model, stocksDataStore)(it) }
    }

    override suspend fun saveInventoryProducts(products: List<ProductSearch>) {
        // Bestsellers go in as one encoded JSON entry; the arguments are positional, so their
        // order must match ProductSearchModel's constructor.
        val json = Gson().toJson(BestsellersModel(products.map {
            ProductSearchModel(it.ean, it.title, it.subTitle, it.maxQuantity, it.price, it.packInfo, it.quantity,
                it.imagePath, it.id, it.currency, it.verifyAge, it.isPromo, it.isNew, it.isCold, it.isHit,
                it.isBundle, it.priceBeforePromo, it.promoText, it.pricePerUnitText)
        }))
        itemRepository.dataStore.edit { it[itemRepository.dataKeyEncrypted] = itemRepository.dataStoreSecurity.encode(json) }
    }

    override suspend fun saveSliderBanners(banners: List<SliderBannerItem>) = sliderBannersStore.save(banners)

    override suspend fun savePromoBanners(banners: List<SliderBannerItem>) = promoBannersStore.save(banners)

    override suspend fun saveProducts(products: List<PromoProductItem>) {
        // valueOf maps by enum name, so a PromoType with no PromoProductType of the same name
        // throws IllegalArgumentException and nothing is saved.
        val json = Gson().toJson(PromoProductsModel(products.map { PromoProductModel(it.ean, PromoProductType.valueOf(it.type.name)) }))
        promoProductsStore.dataStore.edit { it[promoProductsStore.dataKeyEncrypted] = promoProductsStore.dataStoreSecurity.encode(json) }
    }

    override fun categories(): Flow<List<Category2>> = inventoryDataStore.categories

    override fun observeCategories(): Flow<List<CategoryDisplayableItem>> = inventoryDataStore.items

    /**
     * Stocks are read straight from the stocks store's data and passed through three wrapping
     * flows to become Stock lists.
     */
    override fun observeInventory(): Flow<List<Stock>> =
        MappedProductFlow(ItemListFlow(CategoryDeepLinkFlow(stocksDataStore.dataStore.data, stocksDataStore)))

    override fun observeStock(): Flow<List<Stock>> = observeInventory()

    /**
     * Each stock's available quantity is the matching catalogue item's quantity, or the stock's
     * own when no item matches; stock 5 with a catalogue quantity of 3 gives
     * AvailableQuantity(ean, 3, 5). The lookup scans the catalogue once per stock.
     */
    override fun observeAvailableQuantities(): Flow<List<AvailableQuantity>> =
        combine(observeStock(), inventoryDataStore.observeCategories(false)) { stocks, products ->
            stocks.map { stock ->
                AvailableQuantity(stock.ean, products.firstOrNull { it.ean == stock.ean }?.quantity ?: stock.quantity, stock.quantity)
            }
        }

    /**
     * HIT serves the stored bestsellers and maps them again on every change; any other mode calls
     * the backend once and emits a single list.
     */
    override fun observeProducts(cacheMode: CacheMode): Flow<List<ProductDisplayableItem>> =
        if (cacheMode == CacheMode.HIT) {
            itemRepository.bestsellers.map { list -> list.map { toDisplayable(it) } }
        } else {
            flow { emit(fetchItems(cacheMode)) }
        }

    /**
     * Pairs the stored promo entries of the given type with the catalogue, and MatchItemsFunction
     * decides which catalogue items appear.
     */
    override fun getProductsFlow(promoType: PromoType): Flow<List<ProductDisplayableItem>> =
        combine(
            ProductTypeFilterFlow(promoProductsStore.promoProductsState, promoType),
            inventoryDataStore.observeCategories(false),
        ) { promo, inventory -> MatchItemsFunction()(promo, inventory) }

    /**
     * Banners, ordered by position, always come before the promo products in the slider.
     */
    override fun observeSliderItems(): Flow<List<SliderItem>> =
        combine(sliderBannersStore.banners, getProductsFlow(PromoType.SLIDER)) { banners, products ->
            banners.sortedBy { it.position } + products.map { SliderProductItem(it) }
        }

    /**
     * Null when the EAN has no stored stock; otherwise InStock for a positive quantity and
     * OutOfStock for zero or less.
     */
    override suspend fun getProductState(ean: String): ProductState? =
        stocks()?.firstOrNull { it.ean == ean }?.let { stateOf(it.quantity) }

    override suspend fun fetchInventory(sortOption: String?): CategoryDisplayableItem? {
        // Here sortOption carries a category id; a null or non-numeric value gives null, and so
        // does a missing dark store.
        val categoryId = sortOption?.toLongOrNull() ?: return null
        val syneTorId = syneTorRepository.getSyneTorId() ?: return null
        val dto = inventoryApi.getSpecialCategoryProducts(syneTorId, categoryId)
        // Products that toProductItem cannot map are dropped.
        val products = dto.products.orEmpty().mapNotNull { it.toProductItem(dto.id) }
        // Missing server fields become defaults: the requested id, key 0, empty strings and
        // verifyAge false; subcategories are always empty.
        return CategoryDisplayableItem(
            remoteId = dto.id ?: categoryId,
            parentCategoryId = dto.parentId,
            categoryKey = dto.number ?: 0L,
            name = dto.name.orEmpty(),
            imagePath = dto.imagePath.orEmpty(),
            iconPath = dto.iconPath.orEmpty(),
            backgroundColor = Gradient.Color(""),
            verifyAge = dto.verifyAge ?: false,
            subCategories = emptyList(),
            products = products.map { toDisplayable(it) },
        )
    }

    /**
     * Without a dark store, this returns an empty list and sends no request.
     */
    override suspend fun fetchItems(cacheMode: CacheMode): List<ProductDisplayableItem> {
        val syneTorId = syneTorRepository.getSyneTorId() ?: return emptyList()
        return inventoryApi.getSpecialProducts(syneTorId, cacheMode).map { toDisplayable(it) }
    }

    /**
     * Null, not an empty list, means there is no dark store.
     */
    override suspend fun fetchLastCravingEans(): List<LastCravingEan>? {
        val syneTorId = syneTorRepository.getSyneTorId() ?: return null
        return inventoryApi.getLastCravingProducts(syneTorId).map { LastCravingEan(it.ean) }
    }

    override suspend fun loadProductDisplayableItem(ean: String): ProductDisplayableItem? {
        // A catalogue hit gets the stored stock state, or OutOfStock when no stock is stored for
        // it. A miss falls back to the bestsellers' current value, and the result is null when
        // neither has the EAN.
        val item = inventoryDataStore.observeCategories(false).first().firstOrNull { it.ean == ean }
            ?: return itemRepository.bestsellers.value.firstOrNull { it.ean == ean }?.let { toDisplayable(it) }
        return item.withProductState(getProductState(ean) ?: stateOf(0))
    }

    override suspend fun searchProducts(query: String): List<ProductDisplayableItem> {
        val syneTorId = syneTorRepository.getSyneTorId() ?: return emptyList()
        return inventoryApi.searchProducts(syneTorId, query).map { toDisplayable(it) }
    }

    override suspend fun fetchProductDetail(ean: String): ProductDetail =
        inventoryApi.getProductDetails(syneTorRepository.getSyneTorId() ?: 0L, ean)

    /**
     * Makes two requests in turn: details first, for the product id, then recommendations;
     * recommended EANs not found locally are dropped.
     */
    override suspend fun getRecommendedProducts(ean: String): List<ProductDisplayableItem> =
        inventoryApi.getRecommendedProducts("product", fetchProductDetail(ean).id).mapNotNull { loadProductDisplayableItem(it.ean) }

    /**
     * Each result is resolved against local data one at a time, and unknown EANs are dropped.
     */
    override suspend fun loadItems(sortOption: SortOption, page: Int): List<ProductDisplayableItem> =
        inventoryApi.calneFen(sortOption, page).mapNotNull { loadProductDisplayableItem(it.ean) }

    override suspend fun search(query: String) {
        searchProducts(query)
    }

    override suspend fun postSeen(id: String) = inventoryApi.postTinderSeen(id)

    override suspend fun getTinderSuggestions(): List<ProductDisplayableItem> {
        // Settings are read once, before the request, and reused for every image.
        val scaledUrl = scaledUrl()
        return inventoryApi.getTinderSuggestions().map {
            // Stock is capped at the smaller of quantity and maxQuantity, so quantity 12 with
            // maxQuantity 5 gives InStock(0, 5); unlike toDisplayable, this does not consult the
            // stored stocks.
            ProductDisplayableItem(
                remoteId = it.id.toString(), ean = it.ean, categoryId = it.subCategoryId, title = it.title,
                subtitle = it.subTitle, headline = it.headline, price = it.price, priceBeforePromo = it.priceBeforePromo,
                promoText = it.promoText, packInfo = it.packInfo, imagePath = scaledUrl(it.imagePath), isPromo = it.isPromo,
                isNew = it.isNew, isCold = it.isCold, isHit = it.isHit, isBundle = it.isBundle,
                productState = stateOf(minOf(it.quantity, it.maxQuantity)), quantity = it.quantity,
                verifyAge = it.verifyAge, pricePerUnitText = it.pricePerUnitText,
            )
        }
    }

    /**
     * Reads the current stocks snapshot once, and gives null when nothing is stored.
     */
    private suspend fun stocks(): List<StockItemModel>? =
        CategoryDeepLinkFlow(stocksDataStore.dataStore.data, stocksDataStore).first()?.stocks

    /** No basket quantity here: the basket merges its own; the cap is what the store has. */
    private fun stateOf(available: Int): ProductState =
        if (available > 0) ProductState.InStock(0, available) else ProductState.OutOfStock(0, 0)

    private suspend fun scaledUrl(): (String) -> String {
        // Takes the settings as they are at call time; the returned function does not follow later
        // changes.
        val settings = settingsRepository.getSettings().first()
        return { settingsRepository.getScaledUrl(settings, SettingsRepository.ImageSize2.SIZE_500, it) }
    }

    /**
     * The OutOfStock passed in is replaced at once: stored stock wins, otherwise the smaller of
     * quantity and maxQuantity is used, so with no stored stock and quantity 0 the result is
     * OutOfStock(0, 0). Each call reads the settings and the stocks again.
     */
    private suspend fun toDisplayable(product: ProductSearch): ProductDisplayableItem =
        product.fromProductSearch(ProductState.OutOfStock(0, 0), scaledUrl())
            .withProductState(getProductState(product.ean) ?: stateOf(minOf(product.quantity, product.maxQuantity)))

    /**
     * Applies the same stock rule to detailed products.
     */
    private suspend fun toDisplayable(product: Product): ProductDisplayableItem =
        product.fromProductDetails(ProductState.OutOfStock(0, 0), scaledUrl())
            .withProductState(getProductState(product.ean) ?: stateOf(minOf(product.quantity, product.maxQuantity)))
}
