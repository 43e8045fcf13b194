/*
 * Reads the first address for the order id and the first basket snapshot, then logs a
 * shipping-info analytics event built from them on the IO dispatcher.
 */
package checkout2

import app.analytics.AnalyticsEvent
import app.analytics3.Basket
import app.analytics3.ItemInBasket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class DetailsLoader(
    private val viewModel: CheckoutViewModel,
    private val orderId: Long,
) {
    suspend fun load() {
        val address =
            viewModel
                .getAddressByIdInteractor
                .repository
                .getAddressFlow(orderId)
                .first()
        val basket: Basket? =
            viewModel
                .getCurrentBasketInteractor
                .basketRepository
                .observeBasket()
                .first()
        // A missing basket is logged with a total of 0f and no items.
        val total =
            basket?.total ?: 0f

        val products: List<ItemInBasket> =
            basket?.items ?: emptyList()

        withContext(Dispatchers.IO) {
            // The address is passed through string interpolation, so the event carries its
            // toString() form.
            viewModel.eventLogger.track(
                AnalyticsEvent.AddShippingInfoEvent("$address", total, products),
            )
        }
    }
}
