package app.checkout2

import app.destinations.CheckoutScreen
import app.init.AppInitState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import onboarding.AccountType
import order.OrderStatus2

class DeliveryStatusObserver(private val viewModel: HomeViewModel) {

    suspend fun observe() {
        // Wait until app initialisation has finished.
        AppInitState.ready.filter { ready -> ready }.first()

        // Only standard accounts trigger a lookup, and repeated values are skipped before and
        // after mapping.
        viewModel.accountTypeInteractor.accountTypeFlow()
            .distinctUntilChanged()
            .filter { it == AccountType.STANDARD_ACCOUNT }
            .map {
                val status = viewModel.paymentInteractors.refundOrderUseCase.orderRepository.latestOrderStatus()
                // Route to open for the latest order, or null when nothing should be shown.
                when (status) {
                    // These statuses, and no order at all, map to null so no screen opens.
                    OrderStatus2.PROCESSING,
                    OrderStatus2.OUT_FOR_DELIVERY, OrderStatus2.ATTEMPTED_DELIVERY,
                    OrderStatus2.WITHDRAWN, OrderStatus2.UNKNOWN,
                    OrderStatus2.RETURNED, null,
                    -> null

                    // Preparing delivery opens the checkout route with a true path argument.
                    OrderStatus2.PREPARING_DELIVERY -> {
                        CheckoutScreen.name + "/" + true
                    }

                    else -> "DeliveryStatusUi"
                }
            }
            .distinctUntilChanged()
            .collectLatest { route ->
                if (!viewModel.paymentInteractors.confirmOrderUseCase.orderRepository.isOrderBlocked()) {
                    // A route is sent only while the order is not blocked; a null route is emitted
                    // too.
                    viewModel.effectChannel.emit(route)
                }
            }
    }

}
