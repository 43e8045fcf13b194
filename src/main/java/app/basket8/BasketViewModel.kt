/*
 * Keeps a filtered tree of product categories, with each product tagged by its resolved
 * availability. Construction starts collectors on the default dispatcher. One rebuilds basketItems
 * from the inventory categories and the suggestion sources, using snapshots of the basket and
 * queue items. Another patches the existing tree whenever the basket or the queue items change.
 * Both debounce their inputs by 50 ms, collectLatest drops a pass still running when newer input
 * arrives, and both writers share basketItemsLock so that their read-modify-write steps never
 * interleave.
 */
package app.basket8

import app.basket.availability.AvailableQuantity
import app.basket.availability.AvailableQuantitySourceProvider as ProductAvailableQuantitySourceProvider
import basket.BasketRepository
import app.data.InventorySync
import app.category2.CategoryDisplayableItem
import app.sort.InventoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.basket.usecase.mergeProductState as resolveAvailability

/**
 * The init block subscribes to flows from these collaborators as soon as an instance is
 * constructed.
 */
class BasketViewModel constructor(
    val basketRepository: BasketRepository,
    val inventoryRepository: InventoryRepository,
    val basketQueueManager: InventorySync,
    val productAvailableQuantitySourceProvider: ProductAvailableQuantitySourceProvider
) {

    /**
     * Categories hold subcategories, which hold products; the list starts empty and is only ever
     * replaced as a whole, inside basketItemsLock.
     */
    val basketItems = MutableStateFlow<List<CategoryDisplayableItem>>(emptyList())
    val mergedItems = MutableStateFlow<List<AvailableQuantity>>(emptyList())
    // Held from the refresh's read of basketItems to its write, so a rebuild cannot land in between.
    private val basketItemsLock = Mutex()

    init {
        // Each collector below runs in its own new scope on this dispatcher, so the list
        // transforms run on a background pool.
        val dispatcher = Dispatchers.Default

        // The combined flow is built here but never collected.
        CoroutineScope(dispatcher).launch {
            combine(
                basketRepository.observeBasket().distinctUntilChanged(),
                inventoryRepository.observeAvailableQuantities()
            ) { basket, inventory ->
                if (basket?.addedFrom == null) {
                    return@combine inventory
                }
                val basketQuantities = basket.items?.map { item ->
                    AvailableQuantity(item.ean, item.maxQuantity, item.quantityAvailable)
                } ?: emptyList()
                mergedItems.value = (
                    if (basket.addedFrom.isNotEmpty()) {
                        basketQuantities + inventory
                    } else {
                        inventory + basketQuantities
                    }
                ).distinct()
            }
        }

        // Refresh path: a basket or queue change reworks the current tree instead of rebuilding
        // it; until the rebuild path has written once, the tree is empty and this pass writes an
        // empty list back.
        CoroutineScope(dispatcher).launch {
            combine(
                basketRepository.observeBasket().distinctUntilChanged(),
                basketQueueManager.items
            ) { basket, availableQuantities ->
                Pair(basket, availableQuantities)
            }
                .debounce(50L)
                .distinctUntilChanged()
                .collectLatest { (basket, availableQuantities) ->
                    val suggestions =
                        productAvailableQuantitySourceProvider.createSources().firstOrNull().orEmpty()
                    // Suggestions are fetched before taking this lock, so waiting for the first
                    // source emission does not hold up a rebuild.
                    basketItemsLock.withLock {
                    val currentCategories = basketItems.value

                    val updatedCategories = currentCategories.map { category ->
                        category.copy(
                            subCategories = category.subCategories.map { subCategory ->
                                subCategory.copy(
                                    products = subCategory.products.mapNotNull { product ->
                                        val isInBasket =
                                            basket?.items.orEmpty().any { it.ean == product.ean }
                                        // availableQuantities is a map keyed by EAN, so a product
                                        // counts as present here even when it is absent from the
                                        // basket.
                                        val isAvailableOnShelf =
                                            availableQuantities.containsKey(product.ean)

                                        when {
                                            // Example: a product found in neither the basket nor
                                            // the map keeps its previous state, while one found in
                                            // either is re-resolved and may be dropped.
                                            isInBasket || isAvailableOnShelf -> {
                                                val availableQuantity = resolveAvailability(
                                                    basket,
                                                    suggestions,
                                                    availableQuantities,
                                                    product.ean,
                                                    null
                                                )
                                                // && binds tighter than ||, so quantity 2 keeps the
                                                // product, and so does quantity 0 with available 3;
                                                // quantity 0 with available 0, or a negative
                                                // quantity, removes it.
                                                if (availableQuantity.quantity() > 0 || availableQuantity.quantity() == 0 && availableQuantity.available() > 0) {
                                                    val updatedProduct = product.withProductState(availableQuantity)
                                                    updatedProduct
                                                } else {
                                                    null
                                                }
                                            }
                                            // Products unrelated to the basket or the queue stay unchanged
                                            else -> product
                                        }
                                    }
                                )
                            }.filter { it.products.isNotEmpty() }
                        )
                    }.filter { it.subCategories.isNotEmpty() }

                    // Empty subcategories and categories were filtered out above, so a category
                    // whose last product is dropped disappears from the tree.
                    basketItems.value = updatedCategories
                    }
                }
        }

        // Rebuild path: it starts from the inventory rather than the current tree, so products
        // dropped earlier reappear once they resolve to a kept state.
        CoroutineScope(dispatcher).launch {
            combine(
                inventoryRepository.observeCategories().distinctUntilChanged(),
                productAvailableQuantitySourceProvider.createSources().distinctUntilChanged()
            ) { inventory, suggestions ->
                Pair(inventory, suggestions)
            }.debounce(50L).distinctUntilChanged().collectLatest { (inventory, suggestions) ->

                val basket = basketRepository.observeBasket().firstOrNull()

                // The basket and queue items are one-off snapshots, and the queue falls back to an
                // empty map if its flow completes without emitting; later changes to either reach
                // the tree through the refresh path.
                val productsWithAvailableQuantity =
                    basketQueueManager.items.firstOrNull() ?: emptyMap()

                basketItemsLock.withLock {
                basketItems.value = inventory.map { category ->
                    category.copy(
                        subCategories = category.subCategories.map { subCategory ->
                            subCategory.copy(
                                products = subCategory.products.mapNotNull { product ->
                                    val availableQuantity = resolveAvailability(
                                        basket,
                                        suggestions,
                                        productsWithAvailableQuantity,
                                        product.ean,
                                        null
                                    )
                                    // Unlike the refresh path, every product here is resolved with
                                    // the same keep-or-drop rule, including products outside the
                                    // basket and the queue.
                                    if (availableQuantity.quantity() > 0 || availableQuantity.quantity() == 0 && availableQuantity.available() > 0) {
                                        product.withProductState(availableQuantity)
                                    } else {
                                        null
                                    }
                                }
                            )
                        }.filter { it.products.isNotEmpty() }
                    )
                }.filter { it.subCategories.isNotEmpty() }
                }
            }
        }
    }
}
