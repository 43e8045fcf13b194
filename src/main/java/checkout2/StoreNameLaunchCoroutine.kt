/*
 * Starts a coroutine that snapshots the basket and logs an add-payment-info event for the given
 * name. A name equal to the last one logged, or an empty name, is skipped.
 */
package checkout2

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class StoreNameLaunchCoroutine(
    private val viewModel: CheckoutViewModel,
    private val storeName: String
) {
    /**
     * Returns at once, because the work runs in viewModelScope and is cancelled together with the
     * view model.
     */
    fun run() {
        viewModel.viewModelScope.launch {
            val basket = viewModel.getCurrentBasketInteractor.basketRepository.observeBasket().first()
            // With no basket, the event is logged with total 0 and an empty item list.
            val basketValue = basket?.total ?: 0f
            val items = basket?.items ?: emptyList()
            withContext(Dispatchers.IO) {
                if (storeName.isNotEmpty() && viewModel.pendingMessage != storeName) {
                    viewModel.pendingMessage = storeName
                    viewModel.eventLogger.track(
                        AnalyticsEvent.AddPaymentInfoEvent(
                            paymentMethod = storeName,
                            basketTotal = basketValue,
                            items = items
                        )
                    )
                }
            }
        }
    }
}
