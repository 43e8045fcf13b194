/*
 * Keeps a per-EAN queue of basket quantity changes and sends them to the basket in the background.
 * selectProduct moves an entry's queued quantity up or down by one in itemsState. Two collectors
 * started in init watch that map through chained filter flows. The first sends entries flagged
 * initialAdding as soon as they appear. The second sends settled, idle entries once the map has
 * been quiet for 500 ms. Each batch goes to syncItems on an IO coroutine, and each item is
 * reported to analytics and, when its quantity is positive, to the additional-info store.
 */
package app.data

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.AdditionalInfoRepository
import app.analytics3.AdditionalInformationProduct
import app.analytics3.BasketOperation
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import app.analytics3.ProductInQueue
import app.analytics3.ProductToAdd
import basket.BasketRepository
import basketerrors.BasketException
import basketerrors.BasketItemException
import app.errorqueue.ErrorQueueRepository
import inventorysync.InventorySynchronizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import network.RequestException
import kotlin.math.abs

class InventorySync(
    internal val inventorySynchronizer: InventorySynchronizer,
    internal val errorQueueRepository: ErrorQueueRepository,
    private val eventLogger: AnalyticsTracker,
    private val additionalInformationProductDataStore: AdditionalInfoRepository
) {
    /**
     * Keyed by EAN. Each value holds the net change still queued plus the flags that route it to
     * one of the two sync paths. updateStock removes a key when its quantity returns to zero, so
     * it never stores a zero entry.
     */
    internal val itemsState = MutableStateFlow(mapOf<String, ProductInQueue>())
    val items = itemsState.asStateFlow()

    /**
     * Read when an item is reported, so events carry the term in effect at report time, which can
     * differ from the one the item was added under.
     */
    private val searchTextState = MutableStateFlow("")
    val searchText = searchTextState.asStateFlow()

    init {
        // Items being added for the first time are synced immediately
        CoroutineScope(Dispatchers.Default).launch {
            // PendingItemsFlow keeps initialAdding entries, then UnhiddenItemsFlow drops those
            // with isProcessing set. collectLatest cancels an unfinished reporting loop when a
            // newer list arrives, but the send launched by syncItems runs on its own scope and is
            // not cancelled.
            UnhiddenItemsFlow(PendingItemsFlow(itemsState))
                .collectLatest {
                    syncItems(it)
                    for (item in it) {
                        recordItemChange(item)
                    }
                }
        }

        // Debounced sync of settled, unassigned items
        CoroutineScope(Dispatchers.Default).launch {
            // Filters run in this order: not initialAdding, then not isProcessing, then
            // processingQuantity null. Every map change emits a list, even for other EANs, and
            // each one restarts the 500 ms debounce window. So three quick taps on one product
            // yield one batch with quantity 3.
            UnassignedItemsFlow(UnhiddenItemsFlow(SettledItemsFlow(itemsState))).debounce(500)
                .collectLatest {
                    syncItems(it)
                    for (item in it) {
                        recordItemChange(item)
                    }
                }
        }
    }

    private fun syncItems(items: List<ProductInQueue>) {
        // The Koin delegate is lazy, and the lazy wrapper below keeps the lookup deferred until
        // BasketUpdateLambda reads it.
        val basketRepository: BasketRepository by KoinJavaComponent.inject<BasketRepository>(BasketRepository::class.java)

        CoroutineScope(Dispatchers.IO).launch {
            BasketUpdateLambda(items, this@InventorySync, lazy { basketRepository })()
        }
    }

    /**
     * Sends the item's quantity change to the basket: positive quantities are added,
     * negative ones are sent with their absolute value.
     */
    @Throws(RequestException::class, BasketException::class, BasketItemException::class)
    internal suspend fun applyItemQuantity(item: ProductInQueue) {
        val basketRepository: BasketRepository by KoinJavaComponent.inject<BasketRepository>(BasketRepository::class.java)
        val quantity = item.quantity
        val itemInBasketId = item.itemInBasketId
        val ean = item.ean
        val itemSource = item.itemSource

        // Example: quantity 2 goes through addProductAndRefresh with 2, while quantity -3 goes
        // through addProductToBasket with 3.
        if (quantity > 0) {
            basketRepository.addProductAndRefresh(ProductInBasket(ean = ean, itemInBasketId = itemInBasketId, quantity = quantity, itemSource = itemSource))
        } else {
            basketRepository.addProductToBasket(ProductInBasket(ean = ean, itemInBasketId = itemInBasketId, quantity = abs(quantity), itemSource = itemSource))
        }
    }

    suspend fun selectProduct(productToAdd: ProductToAdd, searchTerm: String) {
        // Set first so that recordItemChange below already reports this term.
        searchTextState.value = searchTerm

        val currentItem = itemsState.value[productToAdd.ean]

        // Reports the entry as it stood before this selection. For an EAN not yet queued this is
        // null, and nothing is recorded.
        recordItemChange(currentItem)

        // While an entry is flagged for its first send, further selections of it leave its
        // quantity unchanged.
        if (currentItem?.initialAdding == true) {
            return
        }

        updateStock(itemsState, productToAdd)
    }

    private suspend fun updateStock(
        itemsState: MutableStateFlow<Map<String, ProductInQueue>>,
        productToAdd: ProductToAdd
    ) {
        val basketRepository: BasketRepository by KoinJavaComponent.inject<BasketRepository>(BasketRepository::class.java)
        // Read before the queue: a send finishing while this waits changes the queue, and the
        // queue read below already holds that change.
        val basketState = basketRepository.observeBasket().first()
        val previousItem = itemsState.value[productToAdd.ean]
        // Any operation other than ADDITION counts as removing one.
        val sign = if(productToAdd.basketOperation == BasketOperation.ADDITION) 1 else -1

        val item: ProductInQueue? = if (previousItem != null) {
            val newQuantity = previousItem.quantity + sign
            // Example: a queued -1 followed by an addition gives 0, so the entry leaves the queue
            // instead of being stored.
            if (newQuantity == 0) {
                val newMap = itemsState.value.toMutableMap()
                newMap.remove(previousItem.ean)
                itemsState.value = newMap
                null
            } else {
                previousItem.copy(quantity = newQuantity)
            }
        } else {
            // Only a Failure source supplies details. Any other source gives an empty id and makes
            // both derived values 0. Non-empty details must parse as a Long, since toLong throws
            // otherwise.
            val id = (productToAdd.itemSource as? Outcome.Failure)?.details ?: ""

            // Example: details 1234567890123 gives scanDateTime 1234000000000 and
            // listPositionIndex 567890123.
            val scanDateTime = if(id.isEmpty() ) 0L else (id.toLong() / 1000000000L ) * 1000000000L //drop the lowest nine digits
            val listPositionIndex = if(id.isEmpty() ) 0L else (id.toLong() - scanDateTime) //keep only the lowest nine digits

            // A new entry starts at +1 or -1 with no processing state, and itemInBasketId falls
            // back to 0.
            ProductInQueue(
                ean = productToAdd.ean,
                price = productToAdd.price,
                title = productToAdd.title,
                itemInBasketId = productToAdd.itemInBasketId ?: 0,
                quantity = sign,
                processingQuantity = null,
                initialAdding = false,
                isProcessing = false,

                screenName = productToAdd.screenName,
                addedFrom = productToAdd.addedFrom,

                itemSource = productToAdd.itemSource,
                parentCategoryId = scanDateTime,
                subCategoryId = listPositionIndex
            )
        }

        item?.let {
            val updateCopy = itemsState.value.toMutableMap()

            // True when the basket snapshot is null or has no line with this EAN. Because the flag
            // is recomputed on every selection, an entry can switch between the immediate and
            // debounced paths.
            val basketIsEmpty = basketState?.items?.any { it.ean == productToAdd.ean } != true

            updateCopy[item.ean] = item.copy(
                initialAdding = basketIsEmpty,
            )

            itemsState.value = updateCopy
        }
    }

    /**
     * Positive quantities add an additional-info record and an add-to-cart event. Zero or negative
     * ones send only a remove-from-cart event with absolute values. For example, quantity -2 at
     * price 3 reports quantity 2 and value 6.
     */
    private suspend fun recordItemChange(currentItem: ProductInQueue?) {
        if (currentItem == null) return

        if (currentItem.quantity > 0) {
            additionalInformationProductDataStore.addAdditionalInfo(
                AdditionalInformationProduct(
                    currentItem.ean,
                    currentItem.screenName.name,
                    currentItem.addedFrom.name,
                    searchText.value,
                    currentItem.parentCategoryId,
                    currentItem.subCategoryId,
                )
            )
        }

        val quantity = currentItem.quantity
        val price = currentItem.price

        val event = if(quantity > 0) {
            AnalyticsEvent.AddToCartEvent(
                ean = currentItem.ean,
                quantity = quantity,
                value = quantity *  price,
                price = price,
                title = currentItem.title,
                screenName = currentItem.screenName.name,
                addedFrom = currentItem.addedFrom.name,
                viewItemList = searchText.value,
                itemCategoryId = currentItem.parentCategoryId,
                itemCategoryId2 = currentItem.subCategoryId,
                items = listOf(currentItem))
        } else {
            AnalyticsEvent.RemoveFromCartEvent(
                ean = currentItem.ean,
                quantity = abs(quantity),
                value = abs(currentItem.quantity) * price,
                price = price,
                title = currentItem.title,
                screenName = currentItem.screenName.name
            )
        }
        eventLogger.track(event)
    }

    /**
     * Each Flow wrapper collects its upstream through a matching FlowCollector that filters and
     * forwards every emission, including empty or unchanged lists.
     */
    private class PendingItemsFlow(private val upstream: MutableStateFlow<Map<String, ProductInQueue>>) : Flow<List<ProductInQueue>> {
        override suspend fun collect(collector: FlowCollector<List<ProductInQueue>>) {
            upstream.collect(PendingItemFilter(collector))
        }
    }
    private class PendingItemFilter(private val downstream: FlowCollector<List<ProductInQueue>>) : FlowCollector<Map<String, ProductInQueue>> {
        override suspend fun emit(value: Map<String, ProductInQueue>) {
            // An emptied or unflagged map still emits an empty list, so syncItems is called with
            // it.
            downstream.emit(value.values.filter { it.initialAdding })
        }
    }

    private class SettledItemsFlow(private val upstream: MutableStateFlow<Map<String, ProductInQueue>>) : Flow<List<ProductInQueue>> {
        override suspend fun collect(collector: FlowCollector<List<ProductInQueue>>) {
            upstream.collect(SettledItemFilter(collector))
        }
    }
    private class SettledItemFilter(private val downstream: FlowCollector<List<ProductInQueue>>) : FlowCollector<Map<String, ProductInQueue>> {
        override suspend fun emit(value: Map<String, ProductInQueue>) {
            // The complement of PendingItemFilter, so every entry reaches exactly one of the two
            // chains before the later filters apply.
            downstream.emit(value.values.filter { !it.initialAdding })
        }
    }

    private class UnhiddenItemsFlow(private val upstream: Flow<List<ProductInQueue>>) : Flow<List<ProductInQueue>> {
        override suspend fun collect(collector: FlowCollector<List<ProductInQueue>>) {
            upstream.collect(UnhiddenItemFilter(collector))
        }
    }
    private class UnhiddenItemFilter(private val downstream: FlowCollector<List<ProductInQueue>>) : FlowCollector<List<ProductInQueue>> {
        override suspend fun emit(value: List<ProductInQueue>) {
            // Drops entries with isProcessing set, in both chains.
            downstream.emit(value.filter { !it.isProcessing })
        }
    }

    private class UnassignedItemsFlow(private val upstream: Flow<List<ProductInQueue>>) : Flow<List<ProductInQueue>> {
        override suspend fun collect(collector: FlowCollector<List<ProductInQueue>>) {
            upstream.collect(UnassignedItemFilter(collector))
        }
    }
    private class UnassignedItemFilter(private val downstream: FlowCollector<List<ProductInQueue>>) : FlowCollector<List<ProductInQueue>> {
        override suspend fun emit(value: List<ProductInQueue>) {
            // Keeps only entries whose processingQuantity is null.
            downstream.emit(value.filter { it.processingQuantity == null })
        }
    }
}
