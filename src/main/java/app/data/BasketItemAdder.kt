/*
 * Adds one unit of a product to the basket, after first making sure the saved inventory has a
 * usable entry for it. The inventory step runs on the IO dispatcher and finishes before either
 * basket path starts. The skipQueue flag then chooses the path: a direct add through the
 * repository, or an event built and handed to the queue manager.
 */
package app.data

import app.analytics3.AnalyticsScreenEvent.BasketViewEvent
import app.analytics3.BasketOperation
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import app.analytics3.ProductListSource.BasketSource
import app.analytics3.ProductToAdd
import app.processing2.Stock
import app.sort.InventoryRepository
import basket.BasketRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

class BasketItemAdder(
    private val basketQueueManager: InventorySync,
    private val basketRepository: BasketRepository,
    private val inventoryRepository: InventoryRepository
) {
    suspend fun addItem(
        ean: String,
        price: Float,
        title: String,
        itemInBasketId: Int = 0,
        itemSource: Outcome,
        skipQueue: Boolean = false
    ) {
        withContext(Dispatchers.IO) {
            // Only the first emitted inventory is read. If the flow ends without emitting, the
            // value is null and nothing is saved.
            var currentInventory = inventoryRepository.observeInventory().firstOrNull()
            // Makes sure the inventory lists the item with quantity 1 when it is missing or empty
            currentInventory?.let { inventoryList ->
                val newInventoryList = inventoryList.toMutableList()
                val itemToUpdate = newInventoryList.firstOrNull { stock -> stock.ean == ean  }
                // Only the first entry with this ean is checked. A quantity of 3 leaves the list
                // unchanged, while a quantity of 0 is removed and a new entry with quantity 1 is
                // added at the end of the list.
                if (itemToUpdate == null || itemToUpdate.quantity == 0) {
                    newInventoryList.firstOrNull { stock -> stock.ean == ean  }?.let { itemToRemove ->
                        newInventoryList.remove(itemToRemove)
                    }
                    newInventoryList.add(Stock(ean, 1))
                    inventoryRepository.saveInventory(newInventoryList)
                }
            }
        }
        if (skipQueue) {
            basketRepository.addProductToBasket(
                ProductInBasket(
                    ean = ean,
                    itemInBasketId = itemInBasketId,
                    quantity = 1,
                    itemSource = itemSource
                )
            )
        } else {
            val itemEvent = ProductToAdd(
                ean = ean,
                price = price,
                title = title,
                itemInBasketId = itemInBasketId,
                basketOperation = BasketOperation.SUBTRACT,
                screenName = BasketViewEvent.instance,
                addedFrom = BasketSource.instance,
                itemSource = itemSource
            )
            // Unlike the direct path, this event also carries the price and title.
            basketQueueManager.selectProduct(itemEvent, "")
        }
    }
}
