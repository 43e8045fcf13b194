package app.payment

import app.payment4.PaymentSource
import order.OrderCreationData

/** Creates the order from the checkout's data and starts paying it (the repository's call form). */
internal suspend fun createOrderAction(coordinator: PaymentOrderCoordinator, orderCreationData: OrderCreationData) =
    coordinator.createOrder(orderCreationData)

/** Resets the tip payment session (InitialStateLambda). */
internal suspend fun initialState(manager: OrderPaymentManager) = InitialStateLambda(manager).invoke()

/** Starts the tip payment of the order (PaymentTimeoutLambda). */
internal suspend fun paymentTimeout(manager: OrderPaymentManager, orderId: Long, paymentSource: PaymentSource) =
    PaymentTimeoutLambda(manager, orderId, paymentSource).invoke()
