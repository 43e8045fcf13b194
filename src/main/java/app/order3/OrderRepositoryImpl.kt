/*
 * Exposes order data and actions by delegating to a state manager, a pager, a cancel service, two
 * error sources and the order API. Most reads return read-only views of flows those collaborators
 * own, so state changes only through them or the methods here. loadActiveOrder refreshes the
 * active order from the API, falls back to the locally stored one on failure, then restarts the
 * payment coordinator's work for that order. Cancellation runs in its own coroutine and always
 * ends by scheduling a state sync and resetting the cancel status.
 */
package app.order3

import app.api.OrderApi
import synetor.SyneTorRepository
import app.errorqueue.ErrorQueueRepository
import app.exceptions.OrderNotFoundException
import app.feedback.model.Feedback
import invoice.InvoiceMapper
import app.invoice.Invoice
import app.exceptions.ApiException
import io.ktor.client.plugins.ServerResponseException as ServerException
import order.CancelOrderStatus
import order.Order
import order.OrderStatus
import order.OrderStatus2
import order.OrdersResult
import app.order.mapping.toOrder
import app.payment.PaymentOrderCoordinator
import app.repository.OrderRepository
import schedule2.ScheduleSlot
import com.valtalia.model_datasource.feedback.FeedbackDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OrderRepositoryImpl(
    private val orderApi: OrderApi,
    private val orderDataSource: OrderStateManager,
    private val orderListDataSource: OrderPager,
    private val cancelOrderDataSource: OrderService,
    private val orderErrorDataSource: OrderErrorDataSource,
    private val orderTipErrorDataSource: OrderErrorDataSource,
    private val orderStateSynchronizationScheduler: OrderStateSyncScheduler,
    private val deliverySession: PaymentOrderCoordinator,
    private val syneTorRepository: SyneTorRepository,
    private val errorQueueRepository: ErrorQueueRepository
) : OrderRepository {

    /* ---------- ściąganie danych top-level ---------- */
    override val orderEvents get() = orderDataSource.eventFlow.asSharedFlow()
    /**
     * Read-only views wrap the pager's and cancel service's mutable state, so callers cannot write
     * to it through these properties.
     */
    override val orderList get() = orderListDataSource.state.asStateFlow()
    override val cancelState get() = cancelOrderDataSource.cancelStatus.asStateFlow()

    /**
     * Sets only the second component (notified) to true and keeps the first, the tracked order
     * id, so the cancellation info is not shown again for that order.
     */
    override fun setOrderCancelledInfoDismissed() {
        orderDataSource.orderAndNotified.value = orderDataSource.orderAndNotified.value.copy(second = true)
    }

    /* ---------- zarządzanie listą zamówień ---------- */
    override suspend fun loadNextOrderPage() { orderListDataSource.loadNextPage() }

    /**
     * Resetting the paging counters and the last-page flag lets the next loadNextOrderPage start
     * from page 0 again. The state goes back to OrdersLoading, the pager's initial state
     * (OrdersIdle marks a fetch in flight, and loadNextPage would skip while it is set).
     */
    override fun clearOrderList() {
        orderListDataSource.page = 0
        orderListDataSource.total = 0
        orderListDataSource.endReached = false
        orderListDataSource.orders.clear()
        orderListDataSource.state.value = OrdersResult.OrdersLoading
    }

    override suspend fun loadOrderDetails(orderId: Long) = orderApi.getOrderDetails2(orderId)

    /* ---------- ściąganie wewnętrznych flow ---------- */
    override val order: StateFlow<Order?>
        get() = orderDataSource.orderFlow.asStateFlow()

    override val errors get() = orderErrorDataSource.errors.asSharedFlow()

    override val tipErrors get() = orderTipErrorDataSource.errors.asSharedFlow()

    override suspend fun loadActiveOrder(): OrderStatus2? {
        // Start from the locally stored order so that a failed request below still leaves a usable
        // value.
        var currentOrder = orderDataSource.loadOrder()
        try {
            // The first order in the response, mapped by toOrder, replaces the local value; an
            // empty response gives null.
            currentOrder = orderApi.getOrders2(0, 1, null, true)
                .orders.firstOrNull()
                ?.let { toOrder(it) }
            // With no remote order the state manager is reset; otherwise the fetched order becomes
            // the stored one.
            if (currentOrder == null) {
                orderDataSource.resetAndReload()
            } else {
                orderDataSource.setOrder(currentOrder)
            }
        } catch (e: Exception) {
            // przy błędzie zostaje zamówienie zapisane lokalnie
        }
        // Null means the API returned no order, or the call failed and nothing was stored locally;
        // payment work is then skipped.
        if (currentOrder == null) return null
        orderDataSource.loadCheckoutState()

        // --- payment flow -------------------------------------------------
        deliverySession.orderSource.setOrder(currentOrder)
        // Cancelling the old job stops payment coroutines started for an earlier order before a
        // fresh SupervisorJob replaces it; under a SupervisorJob one failing child does not cancel
        // its siblings.
        deliverySession.scope.cancel()
        deliverySession.scope = SupervisorJob()

        // Collecting with an empty body keeps the payment state stream running for as long as the
        // new scope lives.
        CoroutineScope(deliverySession.scope + Dispatchers.IO).launch {
            deliverySession.orderPaymentStateStream
                .collect {}
        }
        val orderId = currentOrder.id
        CoroutineScope(deliverySession.scope + Dispatchers.IO).launch {
            deliverySession.refreshOrders(orderId)
        }
        deliverySession.pollPaymentStatus(orderId)
        // ------------------------------------------------------------------

        return currentOrder.status
    }

    override val tip get() = orderDataSource.statusFlow.asStateFlow()

    /**
     * Each error goes to both sources, so subscribers of errors and tipErrors both receive it.
     */
    override suspend fun reportError(error: OrderStatus) {
        orderErrorDataSource.postError(error)
        orderTipErrorDataSource.postError(error)
    }

    /**
     * Returns the order's scheduled flag; a missing order and a null flag both give false, so the
     * result is never null.
     */
    override fun canTipOrder(): Boolean? = order.value?.scheduled ?: false

    override fun cancelActiveOrder() {
        // Runs in a new IO scope, so the caller returns at once and follows progress through
        // cancelState.
        CoroutineScope(Dispatchers.IO).launch {
            cancelOrderDataSource.cancelStatus.value = CancelOrderStatus.CANCELLING
            try {
                val currentOrder = order.value
                    ?: throw OrderNotFoundException()
                orderApi.cancelOrder2(
                    orderId = currentOrder.id,
                    recoverBasket = true,
                    reattachCoupons = true
                )
                cancelOrderDataSource.cancelStatus.value = CancelOrderStatus.CANCELED
            } catch (e: Exception) {
                errorQueueRepository.add(e)
            } finally {
                // The finally block runs after success or failure, so CANCELED is only briefly
                // visible before IDLE, and schedule(0L) is always requested.
                orderStateSynchronizationScheduler.schedule(0L)
                cancelOrderDataSource.cancelStatus.value = CancelOrderStatus.IDLE
            }
        }
    }

    /**
     * Follows the active order and the (order id, notified) pair kept by the state manager: true
     * while the tracked order is cancelled and its info has not been dismissed.
     */
    override fun orderCanceledEvents(): Flow<Boolean> =
        combine(orderDataSource.orderFlow, orderDataSource.orderAndNotified) { current, notified ->
            current != null && current.status == OrderStatus2.Canceled &&
                current.id == notified.first && !notified.second
        }

    /* ---------- dane ---------- */
    @Throws(ServerException::class)
    override suspend fun sendFeedback(orderId: Long, feedback: Feedback) {
        // The orderId parameter and feedback.orderId are used separately and are not compared.
        val feedbackDto = FeedbackDto(
            info = feedback.info,
            courierRate = feedback.courierRate,
            productRate = feedback.productRate,
            productTimeRate = feedback.productTimeRate,
            orderId = feedback.orderId
        )
        orderApi.sendFeedback2(orderId, feedbackDto)
    }

    /**
     * The API response is mapped by InvoiceMapper; errors from the call are not caught and reach
     * the caller.
     */
    @Throws(ApiException::class, ServerException::class)
    override suspend fun loadCompanyData(nip: String): Invoice? =
        InvoiceMapper.toInvoice(orderApi.getCompanyDataByNipNumber2(nip))

    /**
     * Gives an empty list when no SyneTor id is available or when any exception is thrown, so
     * callers get an empty list instead of that exception.
     */
    override suspend fun getAvailableTimeSlots(): List<ScheduleSlot> =
        try {
            syneTorRepository.getSyneTorId()?.let {
                orderApi.getAvailableSlots2(it)
            } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }

    override fun endSession() {
        // Resets only the payment coordinator; order state and the order list kept by other
        // collaborators are left as they are.
        deliverySession.reset()
    }
}
