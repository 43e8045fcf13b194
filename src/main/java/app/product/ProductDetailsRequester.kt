/*
 * Saves a PRODUCT_DETAILS event for the product id, skipping it when the id is null.
 */
package app.product

import marketing.AnalyticsEventType
import marketing.TorraRaEvent

internal class ProductDetailsRequester(
    private val productId: Long?,
    private val viewModel: ProductDetailViewModel
) {

    suspend fun request() {
        val id = productId
            ?: return
        // toInt keeps the low 32 bits, changing ids outside Int range.
        viewModel.sendTorraRaEventInteractor.save(
            TorraRaEvent(
                eventType = AnalyticsEventType.PRODUCT_DETAILS,
                productId = id.toInt(),
                null
            ),
        )
    }

}
