/*
 * After app initialisation finishes, each switch to a standard account looks up the active order's
 * status and maps it to a route. That route goes out on the view model's effect channel unless the
 * order can still be tipped.
 */
package app.checkout2

import app.destinations.CheckoutScreen
import app.init.Flows
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import onboarding.AccountType
import order.OrderStatus2

internal class DeliveryStatusObserver(private val viewModel: HomeViewModel) {

    suspend fun observe() {
        // Wait until app initialisation has finished.
        Flows.enabledState.filter { ready -> ready == true }.first()

        // The first distinctUntilChanged keeps a repeated standard emission from reloading the
        // order, so only a change into standard triggers a lookup.
        viewModel.accountTypeInteractor.accountTypeFlow()
            .distinctUntilChanged()
            .filter { it == AccountType.STANDARD_ACCOUNT }
            .map {
                val status = viewModel.paymentInteractors.getActiveOrderStatusInteractor.orderRepository.loadActiveOrder()
                // Route to open for the latest order, or null when nothing should be shown.
                when (status) {
                    OrderStatus2.New,
                    OrderStatus2.CourierCompleted, OrderStatus2.Completed,
                    OrderStatus2.PaymentRejected, OrderStatus2.Canceled,
                    null,
                    -> null

                    OrderStatus2.PendingPayment -> {
                        // Appends the literal boolean, giving the checkout route followed by
                        // "/true".
                        CheckoutScreen.route + "/" + true
                    }

                    else -> "DeliveryStatusUi"
                }
            }
            .distinctUntilChanged()
            .collectLatest { route ->
                if (!viewModel.paymentInteractors.checkIsActiveOrderScheduledInteractor.orderRepository.canTipOrder()!!) {
                    // Null routes are emitted too, so anything reading effectChannel must handle a
                    // null route.
                    viewModel.effectChannel.emit(route)
                }
            }
    }

}
