/*
 * Queues a product for addition to the basket. The call fails with ApiException when no delivery
 * address is selected.
 */
package basket

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.BasketOperation
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.analytics3.ProductToAdd
import addresses2.AddressesPicker
import app.data.BasketQueueManagerHolder
import app.exceptions.ApiException
import kotlinx.coroutines.flow.first

class AddProductToBasket(
    private val getCurrentAddressInteractor: AddressesPicker,
    private val addProductToBasketInteractor: BasketQueueManagerHolder,
) {
    suspend fun addProductToBasket(
        productId: String, quantity: Float,
        sku: String, screenName: AnalyticsScreenEvent,
        addedFrom: ProductListSource, itemSource: Outcome, basketCustomer: String,
    ) {
        // The selected address is checked before anything is queued, so a missing address stops
        // the call with no change to the basket.
        val addresses = getCurrentAddressInteractor.addressesRepository.selectedAddressFlow().first() ?: throw ApiException()
        // The call's arguments are packed into one ProductToAdd, with the operation marked as
        // BasketOperation.ADDITION.
        val addedFromMap : ProductToAdd = ProductToAdd(productId, quantity,sku,0,BasketOperation.ADDITION,screenName,addedFrom,itemSource)
        // Queueing is passed to the basket queue manager for the given basketCustomer.
        addProductToBasketInteractor.basketQueueManager.selectProduct(addedFromMap, basketCustomer)
    }
}
