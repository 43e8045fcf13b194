/*
 * Derives one product's display state for an EAN from its basket entry, its queue entry and its
 * available stock.
 */
package app.basket.usecase

import app.basket.availability.AvailableQuantity
import app.analytics3.Basket
import app.analytics3.ItemInBasket
import app.analytics3.ProductInQueue
import app.processing2.ProductState
import app.processing2.ProductState.BackOrdered
import app.processing2.ProductState.InStock
import app.processing2.ProductState.LimitedStock
import app.processing2.ProductState.OutOfStock

fun mergeProductState(
    inBasket: Basket?,
    availableQuantityList: List<AvailableQuantity>,
    queue: Map<String, ProductInQueue>,
    ean: String,
    inBasketCandidate: ItemInBasket?,
): ProductState {

    // A freebie candidate short-circuits everything: it is in stock with its own quantity and
    // maximum and never marked as a gift.
    if (inBasketCandidate?.isFreebie == true) {
        return InStock(quantity = inBasketCandidate.quantity, maxQuantity = inBasketCandidate.maxQuantity, isGift = false)
    }

    // Without a candidate, the first non-freebie basket line with this EAN is used; no
    // availability entry means out of stock with zeros.
    val inTheBasket = inBasketCandidate ?: inBasket?.items?.firstOrNull { it.ean == ean && !it.isFreebie }
    val quantityAvailable = availableQuantityList.find { it.ean == ean } ?: return OutOfStock(quantity = 0, maxQuantity = 0)
    val productInQueue = queue[ean]

    // Basket and queue counts add up with any processing quantity; basket 2, queue 1, processing 1
    // gives 4.
    val rawQuantity = when {
        inTheBasket != null && productInQueue != null -> {
            inTheBasket.quantity + productInQueue.quantity + (productInQueue.processingQuantity ?: 0)
        }

        inTheBasket != null -> {
            inTheBasket.quantity
        }

        productInQueue != null -> {
            productInQueue.quantity + (productInQueue.processingQuantity ?: 0)
        }

        else -> {
            0
        }
    }

    // A zero maximum falls back to the available quantity; if that is also zero, the difference is
    // 0 and nothing is capped.
    val rawMaxQuantity = quantityAvailable.maxQuantity.let { if (it == 0) quantityAvailable.quantityAvailable else it }
    val differenceFromMax = (if (rawMaxQuantity == 0) 0 else rawMaxQuantity - rawQuantity)
    // Raw 7 with maximum 5 gives difference -2, so quantity becomes 5.
    val quantity = if(differenceFromMax < 0) rawMaxQuantity  else  rawQuantity

    return when {
        // Queue processing wins over every other state.
        productInQueue?.isProcessing == true -> BackOrdered(quantity = quantity, maxQuantity = rawMaxQuantity)
        quantity == 0 -> OutOfStock(quantity = quantity, maxQuantity = rawMaxQuantity)
        quantity > 0 -> {
            if (differenceFromMax > 0) { // при разнице 0 товар считается InStock, а не LimitedStock
                LimitedStock(quantity = quantity, maxQuantity = rawMaxQuantity)
            } else {
                InStock(quantity = quantity, maxQuantity = rawMaxQuantity, isGift = inTheBasket?.maxQuantity ?: 0 > 0)
            }
        }

        else -> OutOfStock(quantity = quantity, maxQuantity = rawMaxQuantity)
    }
}
