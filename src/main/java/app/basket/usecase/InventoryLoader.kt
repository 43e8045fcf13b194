/*
 * Fetches the inventory with the optional sort option and emits the result once into a flow
 * collector, or emits null when the fetch throws.
 */
package app.basket.usecase

import app.category2.CategoryDisplayableItem
import kotlinx.coroutines.flow.FlowCollector

class InventoryLoader(
    private val dependencies: InventoryFetchDependencies,
    private val sortOption: String?,
) {
    public suspend operator fun invoke(collector: FlowCollector<CategoryDisplayableItem?>) {
        val products = try {
            dependencies.inventoryRepository.fetchInventory(sortOption)
        } catch (exception: Exception) {
            null
        }
        collector.emit(products)
    }
}
