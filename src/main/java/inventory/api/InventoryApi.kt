/*
 * Every call is a suspend function, so each must be made from a coroutine. Most calls are keyed by
 * an inventory id, the slider calls by a slider id, and search by a store id. All of them return
 * their result, except the report that one EAN was seen, which returns nothing.
 */
package inventory.api

import app.processing2.ProductDetail
import app.processing2.ProductSearch
import app.product2.ProductEan
import app.sort.CacheMode
import app.sort.SortOption
import com.valtalia.model_datasource.category.special.SpecialCategoryDto
import com.valtalia.model_datasource.inventory.InventoryRequestDto
import com.valtalia.model_datasource.inventory.LastCravingEanDto
import com.valtalia.model_datasource.product.ProductRecTinderDto
import com.valtalia.model_datasource.stocks.StocksRequestDto
import com.valtalia.slider.SliderBannerItemsDto
import slider.PromoProductItem

/** The shop backend's inventory endpoints (api/inventory, api/sliders, api/suggestions ...). */
interface InventoryApi {
    suspend fun getInventoryStocks(inventoryId: Long): StocksRequestDto
    suspend fun getSliderBannerCategoryItems(sliderId: Long): SliderBannerItemsDto
    suspend fun getSliderBannerItems(sliderId: Long): SliderBannerItemsDto
    suspend fun getTinderSuggestions(): List<ProductRecTinderDto>
    suspend fun searchProducts(storeId: Long, filter: String): List<ProductSearch>
    /**
     * The caller chooses a CacheMode on each call.
     */
    suspend fun getSpecialProducts(inventoryId: Long, cacheMode: CacheMode): List<ProductSearch>
    suspend fun getLastCravingProducts(inventoryId: Long): List<LastCravingEanDto>
    suspend fun getFullInventory(inventoryId: Long): InventoryRequestDto
    suspend fun getProductDetails(inventoryId: Long, code: String): ProductDetail
    suspend fun getSpecialCategoryProducts(inventoryId: Long, categoryId: Long): SpecialCategoryDto
    suspend fun calneFen(sortOption: SortOption, page: Int): List<ProductEan>
    /**
     * The id is nullable, so a recommendation type can be asked for with no id.
     */
    suspend fun getRecommendedProducts(recommendationType: String, id: Long?): List<ProductEan>
    suspend fun getSpecialCategories(inventoryId: Long): List<SpecialCategoryDto>
    suspend fun getPromoProducts(inventoryId: Long): List<PromoProductItem>
    suspend fun postTinderSeen(ean: String)
}
