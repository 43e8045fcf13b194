/*
 * Creates an order from the checkout data, follows it by repeated polling and pays for it through
 * payUManager, at a level chosen by whether a tip was saved. Polled orders are stored in the order
 * state manager, and its flow is turned into payment events that update the shared payment status
 * and, on the first pending status, clear the basket. Payment errors are mapped to order error
 * statuses, then posted and queued. All background work runs as children of one replaceable
 * SupervisorJob, which followOrder and reset cancel and recreate, so createOrder must follow the
 * order before it starts the payment.
 */
package app.payment

import addresses.AddressesRepository
import app.analytics.AnalyticsTracker
import app.analytics.AdditionalInfoRepository as EventQueue
import app.api.OrderApi
import app.api.TipsApi
import basket.BasketRepository
import app.errorqueue.ErrorQueueRepository
import logging.NonFatalLogger
import order.Order
import order.OrderStatus as OrderError
import app.order.OrderException
import app.order3.OrderErrorDataSource
import app.order3.OrderStateManager
import app.order3.OrderStateSyncScheduler
import app.order3.OrderStateSyncTrigger
import app.order3.PurchaseStore
import app.payment2.Level
import app.payment4.OrderStatus
import app.payment4.ErrorKey
import app.payment4.EventMapper
import app.payment4.PayUOrderErrorType
import app.payment4.PaymentSource
import app.payment4.PaymentStatus
import app.payment5.PaymentEventCollector
import app.payment5.PaymentStatusDataSource
import app.payment5.PaymentUrlSync
import com.valtalia.model_datasource.order.createOrder.CreateOrderRequestDto
import order.OrderCreationData
import app.processing.ProcessingStateHolder
import app.tips.TipsViewModel
import blik.ErrorTranslator
import blik.PayUManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PaymentOrderCoordinator(
    private val paymentStatusDataSource: PaymentStatusDataSource,
    private val orderErrorDataSource: OrderErrorDataSource,
    private val paymentEventDataSource: PaymentUrlSync,
    private val tipsDataSource: TipsViewModel,
    private val orderDataSource: OrderStateManager,
    private val payUManager: PayUManager,
    private val payuErrorsManager: ErrorTranslator,
    private val orderApi: OrderApi,
    private val tipsApi: TipsApi,
    private val basketRepository: BasketRepository,
    private val orderStateSynchronizationScheduler: OrderStateSyncScheduler,
    private val errorQueueRepository: ErrorQueueRepository,
    private val addressRepository: AddressesRepository,
    private val eventLogger: AnalyticsTracker,
    private val nonFatalLogger: NonFatalLogger,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val accountTypeRepository: ProcessingStateHolder,
    private val orderDataStore: PurchaseStore,
    private val additionalInformationProductDataStore: EventQueue
) {

    internal var pendingJob: Job? = null
    /**
     * Last payment event passed to updateOrderState, compared there so the basket clear and
     * address sync run once per move into OrderStatusPending rather than on every pending poll.
     */
    private var lastOrderState: OrderStatus? = null
    /**
     * Last error posted by handleOrderPaymentError, used to drop a repeated NullStatus; a
     * successful payment and reset set it back to null.
     */
    private var lastPaymentState: OrderError? = null

    /**
     * Parent of every coroutine launched here except reset's event clearing; as a SupervisorJob,
     * one failing child does not cancel its siblings.
     */
    internal var scope: CompletableJob = SupervisorJob()

    internal val orderSource: OrderStateManager get() = orderDataSource

    /**
     * The stored order's payment status as payment events (as OrderPaymentSyncCollector maps them):
     * each is published and moves the order state on; once a decline is published a later New
     * status does not overwrite it.
     */
    internal val orderPaymentStateStream: Flow<OrderStatus>
        get() = orderDataSource.orderFlow.filterNotNull()
            .filter {
                // The current status is read at each emission, so a decline set by
                // handleOrderPaymentError holds back New orders from the very next poll.
                paymentStatusDataSource.paymentStatusFlow.value !is OrderStatus.OrderStatusDeclined ||
                    it.paymentStatus != PaymentStatus.New
            }
            .map { EventMapper.fromPaymentStatus(it.paymentStatus) }
            .onEach {
                // The status is published before updateOrderState, which may suspend on the order
                // flow and on the basket and address calls.
                paymentStatusDataSource.setPaymentStatus(it)
                updateOrderState(it)
            }

    /** Reloads the order each time the synchronization scheduler asks; each load schedules the next. */
    internal suspend fun refreshOrders(orderId: Long) {
        // collectLatest cancels the previous block when a new request arrives, but
        // pollPaymentStatus only launches its fetch into scope and returns, so a newer request
        // never cuts a running fetch short.
        orderStateSynchronizationScheduler.requests.collectLatest { pollPaymentStatus(orderId) }
    }

    /**
     * A completed scheduled order is next polled 15 minutes before its slot if that is further off
     * than DEFAULT_DELAY; for example, a slot 60 minutes away gives 45 minutes, which is 2,700,000
     * ms. A missing slot gives 0, so the difference is negative and the default is used.
     */
    private fun computeRetryDelay(order: Order?): Long {
        if (order != null && order.scheduled == true) {
            if (order.paymentStatus == PaymentStatus.Completed) {
                val scheduledDateTime = order.scheduleSlot?.date?.minusMinutes(15)
                val delaySpan = scheduledDateTime?.millis ?: 0L
                val now = System.currentTimeMillis()
                val timeDifference = delaySpan - now
                if (timeDifference > OrderStateSyncTrigger.DEFAULT_DELAY) {
                    return timeDifference
                }
            }
        } else {
            // ordinals of the order states that are synchronized with their own delay
            when (order?.status?.ordinal) {
                // A null order from a failed fetch has no ordinal, matches no branch and falls
                // through to DEFAULT_DELAY, as do the ordinals not listed here.
                0, 1, 2, 3, 4, 5, 6, 7, 8, 11, 12 -> return OrderStateSyncTrigger.ORDER_STATUS_DELAY
            }
        }
        return OrderStateSyncTrigger.DEFAULT_DELAY
    }

    /**
     * With no tip, or a tip of zero or less, this gives Low without a server call; a positive tip
     * such as 5.0 is sent with setOrderTips and gives High only if that returns true.
     */
    private suspend fun checkPaymentWithDelay(orderId: Long): Level {
        val tipAmount = tipsDataSource.lastTipValue
        return if (tipAmount == null || tipAmount <= 0f) {
            Level.Low.INSTANCE
        } else {
            val hasVerifiedPayment = checkPaymentResult(orderId, tipAmount)
            if (hasVerifiedPayment) {
                Level.High.INSTANCE
            } else {
                Level.Low.INSTANCE
            }
        }
    }

    private suspend fun handleOrderPaymentError(exception: Exception, errorStatus: PayUOrderErrorType) {
        // Declining the shared status first also makes orderPaymentStateStream hold back later New
        // orders for this session.
        paymentStatusDataSource.setPaymentStatus(OrderStatus.OrderStatusDeclined)
        firebaseCrashlytics.recordException(exception)

        // The same keys as OrderPaymentManager.handleError, mapped by name: PayuError and
        // PaymentError share one failure, and keys without a failure of their own count as an
        // unknown payment failure.
        val mappedOrderStatus: OrderError = when (errorStatus) {
            ErrorKey.NoValue -> OrderError.NullStatus(0)
            ErrorKey.PayuError,
            ErrorKey.PaymentError -> OrderError.EmptyStatus.UnknownPaymentFailure
            ErrorKey.RequestDataException -> OrderError.EmptyStatus.RequestData
            ErrorKey.RequestReceiptException -> OrderError.EmptyStatus.RequestReceipt
            ErrorKey.RequestTypeException -> OrderError.EmptyStatus.RequestType
            ErrorKey.GenerateTokenError -> OrderError.EmptyStatus.GenerateToken
            ErrorKey.PaymentRejected -> OrderError.EmptyStatus.PaymentRejected
            ErrorKey.PaymentDataError -> OrderError.EmptyStatus.PaymentData
            ErrorKey.Timeout -> OrderError.EmptyStatus.Timeout
            ErrorKey.TransactionInProgress -> OrderError.EmptyStatus.TransactionInProgress
            ErrorKey.ChallengeTimeout -> OrderError.EmptyStatus.ChallengeTimeout
            ErrorKey.OrderPlaced -> OrderError.EmptyStatus.OrderPlaced
            ErrorKey.AuthorizationFailed -> OrderError.EmptyStatus.AuthorizationFailed
            ErrorKey.ClaimedPointsError -> OrderError.EmptyStatus.ClaimedPoints
            ErrorKey.AlreadyCheckedIn -> OrderError.EmptyStatus.AlreadyCheckedIn
            ErrorKey.OutOfTimeToCheckIn -> OrderError.EmptyStatus.OutOfTimeToCheckIn
            ErrorKey.EarlyCheckInRestaurant -> OrderError.EmptyStatus.EarlyCheckIn
            ErrorKey.LateCheckInRestaurant -> OrderError.EmptyStatus.LateCheckIn
            ErrorKey.NotWithinDeliveryArea -> OrderError.EmptyStatus.NotWithinDeliveryArea
            ErrorKey.AlreadyCheckedOut -> OrderError.EmptyStatus.AlreadyCheckedOut
            else -> OrderError.EmptyStatus.UnknownPaymentFailure
        }

        // Only NullStatus repeats are skipped, so two NullStatus errors in a row are posted once,
        // while the same EmptyStatus case is posted and queued every time.
        if (lastPaymentState is OrderError.NullStatus && mappedOrderStatus is OrderError.NullStatus) return

        orderErrorDataSource.postError(mappedOrderStatus)
        val orderException = OrderException(mappedOrderStatus)
        errorQueueRepository.add(orderException)
        // This is set only after the post and the queue add, so a throw in either leaves the
        // earlier state in place.
        lastPaymentState = mappedOrderStatus
    }

    private suspend fun updateOrderState(newStatus: OrderStatus) {
        // A poll that repeats OrderStatusPending finds lastOrderState already pending and skips
        // the clear.
        if (newStatus is OrderStatus.OrderStatusPending && lastOrderState != OrderStatus.OrderStatusPending) {
            orderDataSource.orderFlow.first { it != null }
            try {
                basketRepository.clear()
                addressRepository.sync()
            } catch (e: Exception) {
                // clearing after a completed payment is best effort
            }
        }
        // Set even when clearing failed, so a failed clear is not retried on the next pending
        // poll.
        lastOrderState = newStatus
    }

    private suspend fun checkPaymentResult(orderId: Long, tipAmount: Float): Boolean {
        // Any exception from setOrderTips counts as an unverified tip, and the payment still goes
        // ahead at Low.
        return try { tipsApi.setOrderTips(orderId, tipAmount) } catch (e: Exception) {
            false
        }
    }

    fun reset() {
        // Launched outside scope, so the scope.cancel below does not stop the clearing.
        CoroutineScope(Dispatchers.IO).launch { paymentEventDataSource.clearEvents() }
        // Writes the flow value directly rather than through setPaymentStatus; NoopEvent lets the
        // next startPayment pass its IdleEvent guard.
        paymentStatusDataSource.paymentStatusFlow.value = OrderStatus.NoopEvent
        tipsDataSource.lastTipValue = null
        tipsDataSource.addTipValue(null)
        orderDataSource.resetAndReload()
        lastOrderState = null
        lastPaymentState = null
        // Stops the stream collector, the refresh loop and any fetch or payment still running in
        // the old session.
        scope.cancel()
        // a new session's payments and polls run in a fresh scope
        scope = SupervisorJob()
    }

    fun pollPaymentStatus(orderId: Long) {
        CoroutineScope(scope + Dispatchers.IO).launch {
            var tempOrder: Order? = null
            try {
                // tempOrder stays null if this call throws, which makes computeRetryDelay return
                // DEFAULT_DELAY; if only setOrder throws, the delay still comes from the fetched
                // order.
                tempOrder = orderApi.getOrderDetails2(orderId)
                orderDataSource.setOrder(tempOrder)
            } catch (e: Exception) {
                // a failed fetch is retried by the scheduled synchronization
            } finally {
                // Scheduling in finally keeps the polling cycle going after both successful and
                // failed fetches.
                orderStateSynchronizationScheduler.schedule(
                    computeRetryDelay(tempOrder)
                )
            }
        }
    }

    fun startPayment(orderId: Long, paymentSource: PaymentSource) {
        // Stops a second start while one is in progress; IdleEvent stays until a later event, such
        // as a polled status or a decline, replaces it.
        if (paymentStatusDataSource.paymentStatusFlow.value == OrderStatus.IdleEvent) return
        // Set before the launch, so a call made right after this one already sees IdleEvent and
        // returns.
        paymentStatusDataSource.paymentStatusFlow.value = OrderStatus.IdleEvent

        CoroutineScope(scope + Dispatchers.IO).launch {
            paymentStatusDataSource.setPaymentStatus(OrderStatus.IdleEvent)
            PaymentEventCollector(paymentStatusDataSource).lockStatus()
            // The status lock is released even when the tip check or the payment throws.
            try {
            val level = checkPaymentWithDelay(orderId)
            payUManager.processPayment(
                orderId,
                paymentSource,
                level,
                {
                    // On success the next poll comes after DEFAULT_DELAY, and clearing
                    // lastPaymentState means a later NullStatus error is posted again rather than
                    // skipped.
                    orderStateSynchronizationScheduler.schedule(OrderStateSyncTrigger.DEFAULT_DELAY)
                    lastPaymentState = null
                },
                ::handleOrderPaymentError
            )
            } finally {
            paymentStatusDataSource.mutex.unlock()
            }
        }
    }


    /**
     * Follows the created order's payment as the session's start follows an active order
     * (OrderRepositoryImpl.loadActiveOrder): its payment status moves on from the payment's start
     * (IdleEvent, which keeps the checkout's order button off) with each poll of the order.
     */
    private fun followOrder(orderId: Long) {
        // Cancelling the old scope first keeps an earlier order's collector, refresh loop and
        // polls from running alongside this one.
        scope.cancel()
        scope = SupervisorJob()
        // The collect body is empty because orderPaymentStateStream does its work in onEach.
        CoroutineScope(scope + Dispatchers.IO).launch { orderPaymentStateStream.collect {} }
        CoroutineScope(scope + Dispatchers.IO).launch { refreshOrders(orderId) }
        // This first poll starts the cycle: its finally schedules the next request, which
        // refreshOrders turns into the following poll.
        pollPaymentStatus(orderId)
    }

    /**
     * Creates the order on the server from the checkout's data, loads it and starts paying it;
     * a failure goes to the error queue.
     */
    internal suspend fun createOrder(orderCreationData: OrderCreationData) {
        try {
            val createdOrder = orderApi.createOrderExtended2(
                CreateOrderRequestDto(
                    willWait = orderCreationData.willWait,
                    scheduleSlotId = orderCreationData.scheduleSlot?.id,
                    silentDelivery = orderCreationData.silentDelivery,
                    comment = orderCreationData.deliveryInstructions,
                    picodiConsent = null,
                    invoiceRequired = orderCreationData.invoiceDelivery,
                    invoiceBuyerData = orderCreationData.invoice,
                )
            )
            // followOrder replaces scope, so calling it first puts the payment coroutine started
            // next into the new scope instead of having it cancelled with the old one.
            followOrder(createdOrder.orderId)
            startPayment(createdOrder.orderId, orderCreationData.paymentMethod)
        } catch (e: Exception) {
            // Only failures raised before the launches reach this catch; exceptions inside the
            // launched poll and payment coroutines do not.
            errorQueueRepository.add(e)
        }
    }
}
