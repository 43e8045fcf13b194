/*
 * Declares the catalogue store's contract in three groups. Suspending saves take whole lists of
 * categories, stock, products and banners. Flow reads emit the stored data to collectors.
 * Suspending one-shot calls fetch, search or look up single products by EAN.
 */
package app.sort

import app.basket.availability.AvailableQuantity
import app.category2.Category2
import app.category2.CategoryDisplayableItem
import app.category2.SpecialCategory
import app.processing2.LastCravingEan
import app.processing2.ProductDetail
import app.processing2.ProductDisplayableItem
import app.processing2.ProductSearch
import app.processing2.ProductState
import app.processing2.Stock
import kotlinx.coroutines.flow.Flow
import slider.PromoProductItem
import slider.PromoType
import slider.SliderBannerItem
import slider.SliderItem

/** The store's catalogue: written by the inventory sync workers, read by the catalogue and basket. */
interface InventoryRepository {
    /**
     * Each save takes a complete list in one call and returns nothing, so a failure can only show
     * up as an exception.
     */
    suspend fun saveCategories(categories: List<Category2>)
    suspend fun saveSpecialCategories(categories: List<SpecialCategory>)
    suspend fun saveSpecialCategoryName(name: String)
    suspend fun saveInventory(stocks: List<Stock>)
    suspend fun saveInventoryProducts(products: List<ProductSearch>)
    suspend fun saveSliderBanners(banners: List<SliderBannerItem>)
    suspend fun savePromoBanners(banners: List<SliderBannerItem>)
    suspend fun saveProducts(products: List<PromoProductItem>)

    /**
     * Categories come in two forms: the stored Category2 models, and display-ready items from
     * observeCategories.
     */
    fun categories(): Flow<List<Category2>>
    fun observeCategories(): Flow<List<CategoryDisplayableItem>>
    fun observeInventory(): Flow<List<Stock>>
    fun observeStock(): Flow<List<Stock>>
    fun observeAvailableQuantities(): Flow<List<AvailableQuantity>>
    /**
     * Products of one cached special list, chosen by cacheMode; getProductsFlow chooses by
     * PromoType instead.
     */
    fun observeProducts(cacheMode: CacheMode): Flow<List<ProductDisplayableItem>>
    fun getProductsFlow(promoType: PromoType): Flow<List<ProductDisplayableItem>>
    /** The home slider: its banners, then the products promoted in it. */
    fun observeSliderItems(): Flow<List<SliderItem>>

    /**
     * Nullable, so callers must handle an EAN with no known state.
     */
    suspend fun getProductState(ean: String): ProductState?
    suspend fun fetchInventory(sortOption: String?): CategoryDisplayableItem?
    suspend fun fetchItems(cacheMode: CacheMode): List<ProductDisplayableItem>
    /**
     * The only nullable list here, so null and an empty list are separate outcomes.
     */
    suspend fun fetchLastCravingEans(): List<LastCravingEan>?
    suspend fun loadProductDisplayableItem(ean: String): ProductDisplayableItem?
    suspend fun searchProducts(query: String): List<ProductDisplayableItem>
    /**
     * Non-null result: a missing detail cannot come back as null.
     */
    suspend fun fetchProductDetail(ean: String): ProductDetail
    suspend fun getRecommendedProducts(ean: String): List<ProductDisplayableItem>
    suspend fun loadItems(sortOption: SortOption, page: Int): List<ProductDisplayableItem>
    suspend fun search(query: String)
    suspend fun postSeen(id: String)
    suspend fun getTinderSuggestions(): List<ProductDisplayableItem>
}
