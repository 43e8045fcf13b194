package app.data

import app.analytics3.ProductInQueue
import app.exceptions.ErrorListException
import basket.BasketRepository

/**
 * Pushes each queued product to the manager in order, one at a time.
 */
class BasketUpdateLambda(
    private val items: List<ProductInQueue>,
    private val manager: InventorySync,
    private val remoteSourceLazy: Lazy<BasketRepository>,
) {
    /**
     * Resolved only when a basket refresh is needed after an ErrorListException.
     */
    private val basketRemoteSource: BasketRepository
        get() = remoteSourceLazy.value

    suspend operator fun invoke() {
        items.forEach {
            // Snapshot is re-read per item so earlier items' updates are kept.
            val dict = manager.itemsState.value.toMutableMap()
            // Initial adds are marked processing; later changes move their quantity into
            // processingQuantity before the call, so taps meanwhile queue from zero.
            if (it.initialAdding) {
                dict[it.ean] = it.copy(
                    isProcessing = true,
                )
            } else {
                dict[it.ean] = it.copy(
                    processingQuantity = it.quantity,
                    quantity = 0,
                    initialAdding = false,
                )
            }
            manager.itemsState.value = dict
            // A failure for one item is reported and the loop continues with the next.
            try {
                manager.applyItemQuantity(it)
            } catch (ex: Exception) {
                // Only ErrorListException resets the synchronizer and reloads the basket; other
                // errors are just reported.
                if (ex is ErrorListException) {
                    manager.inventorySynchronizer.refreshBasket()
                    basketRemoteSource.refreshBasketSafely()
                }
                manager.errorQueueRepository.add(ex)
            } finally {
                // Runs on success and failure alike, so the entry never stays in its in-flight
                // state.
                cleanUp(it)
            }
        }
    }

    private fun cleanUp(queueItem: ProductInQueue) {
        val dictionary = manager.itemsState.value.toMutableMap()
        val product = dictionary[queueItem.ean]
        if (product != null) {
            // Quantity 0, or a first add still at quantity 1, drops the entry; && binds before ||.
            // Otherwise what was queued while the call ran stays, to be sent next.
            if (product.quantity == 0 || product.quantity == 1 && product.initialAdding) {
                dictionary.remove(queueItem.ean)
            } else {
                dictionary[queueItem.ean] = product.copy(initialAdding = false, processingQuantity = null, isProcessing = false)
            }
        }
        manager.itemsState.value = dictionary
    }
}
