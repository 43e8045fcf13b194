package app.payment

import addresses.AddressesRepository
import app.analytics.AnalyticsTracker
import app.analytics.EventQueue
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
import app.payment4.PayUOrderErrorType
import app.payment4.PaymentSource
import app.payment4.PaymentStatus
import app.payment5.PaymentStatusDataSource
import app.payment5.PaymentUrlSync
import app.processing.ProcessingStateHolder
import app.tips.TipsViewModel
import blik.ErrorTranslator
import blik.PayUManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import qx.d1_2
import qx.e2_2
import qx.g_2
import qx.n0_2
import qx.s2_2
import qx.w_2
import tx.h_2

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

    internal var pendingJob: s2_2? = null
    private var lastOrderState: OrderStatus? = null
    private var lastPaymentState: OrderError? = null

    internal var scope: w_2 = e2_2.a()

    /**
     * Scheduled orders with a completed payment wait until their slot time, for example 600000 ms
     * when the adjusted slot is ten minutes away. This applies only if that exceeds DEFAULT_DELAY;
     * other scheduled orders use DEFAULT_DELAY.
     */
    private fun computeRetryDelay(order: Order?): Long {
        if (order != null && order.isScheduled == true) {
            if (order.paymentStatus == PaymentStatus.Completed) {
                val scheduledDateTime = order.scheduleSlot?.dateTime?.let { dateTime ->
                    dateTime.h(dateTime.d.z().o(15, dateTime.c))
                }
                // A missing slot gives 0, so the difference is negative and DEFAULT_DELAY is used.
                val delaySpan = scheduledDateTime?.c ?: 0L
                val now = System.currentTimeMillis()
                val timeDifference = delaySpan - now
                if (timeDifference > OrderStateSyncTrigger.DEFAULT_DELAY) {
                    return timeDifference
                }
            }
        } else {
            // ordinals of the order states that are synchronized with their own delay
            when (order?.status?.ordinal) {
                // A null order or an unlisted status falls through to DEFAULT_DELAY.
                0, 1, 2, 3, 4, 5, 6, 7, 8, 11, 12 -> return OrderStateSyncTrigger.ORDER_STATUS_DELAY
            }
        }
        return OrderStateSyncTrigger.DEFAULT_DELAY
    }

    private suspend fun checkPaymentWithDelay(orderId: Long): Level {
        val tipAmount = tipsDataSource.lastTipValue
        // A missing, zero or negative tip never calls the tips API and always gives Level.Low.
        return if (tipAmount == null || tipAmount <= 0f) {
            Level.Low
        } else {
            val hasVerifiedPayment = checkPaymentResult(orderId, tipAmount)
            if (hasVerifiedPayment) {
                Level.High
            } else {
                Level.Low
            }
        }
    }

    private suspend fun handleOrderPaymentError(exception: Exception, errorStatus: PayUOrderErrorType) {
        // The declined status and the crash report are set before mapping, so they happen even
        // when an unmapped ordinal throws below.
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

        // A NullStatus right after another NullStatus is not stored or enqueued again. It is still
        // recorded in Crashlytics above.
        if (lastPaymentState is OrderError.NullStatus && mappedOrderStatus is OrderError.NullStatus) return

        orderErrorDataSource.postError(mappedOrderStatus)
        val orderException = OrderException(mappedOrderStatus)
        errorQueueRepository.add(orderException)
        lastPaymentState = mappedOrderStatus
    }

    private suspend fun updateOrderState(newStatus: OrderStatus) {
        // The basket is cleared only on the transition into Pending. A repeated Pending does
        // nothing until reset clears lastOrderState.
        if (newStatus is OrderStatus.OrderStatusPending && lastOrderState != OrderStatus.OrderStatusPending) {
            h_2.e(h_2.a(orderDataSource.order)) { it != null }
            try {
                basketRepository.clearBasket()
                addressRepository.sync()
            } catch (e: Exception) {
                // clearing after a completed payment is best effort
            }
        }
        lastOrderState = newStatus
    }

    private suspend fun checkPaymentResult(orderId: Long, tipAmount: Float): Boolean {
        // Any API failure counts as an unverified tip, so the payment level drops to Low.
        return try { tipsApi.setOrderTips(orderId, tipAmount) } catch (e: Exception) {
            false
        }
    }

    fun reset() {
        paymentEventDataSource.clear()
        paymentStatusDataSource.paymentStatusFlow.value = OrderStatus.NoopEvent
        tipsDataSource.lastTipValue = null
        tipsDataSource.addTipValue(null)
        orderDataSource.resetAndReload()
        // Clearing both states lets the next Pending clear the basket again and the next
        // NullStatus be reported again.
        lastOrderState = null
        lastPaymentState = null
        scope.e(null)
    }

    fun pollPaymentStatus(orderId: Long) {
        g_2.b(n0_2.a(scope.b0(d1_2.c)), null, null, {
            var tempOrder: Order? = null
            try {
                tempOrder = orderApi.getOrderDetails2(orderId)
                orderDataSource.setOrder(tempOrder)
            } catch (e: Exception) {
                // a failed fetch is retried by the scheduled synchronization
            } finally {
                // Runs even when the fetch fails. A null order then gets DEFAULT_DELAY.
                orderStateSynchronizationScheduler.schedule(
                    computeRetryDelay(tempOrder)
                )
            }
        }, 3)
    }

    fun startPayment(orderId: Long, paymentSource: PaymentSource) {
        // An IdleEvent status means a payment is already in progress, so a second start is
        // ignored.
        if (h_2.a(paymentStatusDataSource.paymentStatusFlow).d.value == OrderStatus.IdleEvent) return

        g_2.b(n0_2.a(scope.b0(d1_2.c)), null, null, {
            // IdleEvent is set first so that calls arriving while this payment runs hit the guard
            // above.
            paymentStatusDataSource.setPaymentStatus(OrderStatus.IdleEvent)
            paymentStatusDataSource.collectPaymentEvents()
            val level = checkPaymentWithDelay(orderId)
            payUManager.processPayment(
                orderId,
                paymentSource,
                level,
                {
                    orderStateSynchronizationScheduler.schedule(OrderStateSyncTrigger.DEFAULT_DELAY)
                    // A successful payment clears the last error, so a following NullStatus is
                    // reported rather than suppressed.
                    lastPaymentState = null
                },
                ::handleOrderPaymentError
            )
            paymentStatusDataSource.mutex.d(null)
        }, 3)
    }
}
