package app.repository

import app.feedback.model.Feedback
import app.invoice.Invoice
import order.OrderEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import order.CancelOrderStatus
import order.Order
import order.OrderStatus
import order.OrderStatus2
import order.OrdersResult
import schedule2.ScheduleSlot

/**
 * The user's orders: the active order and its state, the paged order list, cancelling, feedback,
 * delivery slots and the company lookup for invoices. Implemented by
 * app.order3.OrderRepositoryImpl.
 */
interface OrderRepository {
    val orderEvents: SharedFlow<OrderEvent>
    val orderList: StateFlow<OrdersResult>
    val cancelState: StateFlow<CancelOrderStatus>

    /** The active order, null when there is none. */
    val order: StateFlow<Order?>

    /** Status of the active order. */
    val tip: StateFlow<OrderStatus2?>
    /** Failures of the order's payment (the errors an OrderException carries). */
    val errors: SharedFlow<OrderStatus>
    val tipErrors: SharedFlow<OrderStatus>

    suspend fun loadNextOrderPage()

    fun clearOrderList()

    suspend fun loadOrderDetails(orderId: Long): Order

    /** Loads the active order and follows its payment; returns its status, null without one. */
    suspend fun loadActiveOrder(): OrderStatus2?

    suspend fun reportError(error: OrderStatus)

    fun canTipOrder(): Boolean?

    fun cancelActiveOrder()

    /**
     * True while the active order stands cancelled and the user has not yet dismissed the
     * cancellation info (see [setOrderCancelledInfoDismissed]).
     */
    fun orderCanceledEvents(): Flow<Boolean>

    /** Marks the cancellation info of the active order as seen, so it is not shown again. */
    fun setOrderCancelledInfoDismissed()

    suspend fun sendFeedback(orderId: Long, feedback: Feedback)

    suspend fun loadCompanyData(nip: String): Invoice?

    suspend fun getAvailableTimeSlots(): List<ScheduleSlot>

    fun endSession()
}
