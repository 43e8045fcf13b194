package app.basket.usecase

import api.ProductRecommendationsApi
import app.sort.InventoryRepository

/**
 * Holds the inventory repository; sends the search screen's product suggestion.
 */
class InventoryItemsWriter(
    private val inventoryRepository: InventoryRepository,
    private val productRecommendationsApi: ProductRecommendationsApi,
) {
    suspend fun sendProductRecommendation(recommendation: String) = productRecommendationsApi.sendProductRecommendation(recommendation)
}
