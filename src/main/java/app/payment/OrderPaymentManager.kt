/*
 * Holds the shared state of an order's payment flow and turns payment errors into reported
 * failures. handleError marks the payment declined, records the exception in Crashlytics and maps
 * the ErrorKey to a failure status. It then posts that failure to the error data source and the
 * error queue, and ends with clearState. clearState waits briefly, resets the payment, event, tips
 * and error state, forgets the last failure and replaces pollingJob. Its public and internal
 * fields are read and written directly from outside the class, as OrderStateSyncCollector does
 * with pollingJob, tipsState and the scheduler.
 */
package app.payment

import app.api.OrderApi
import app.api.TipsApi
import app.errorqueue.ErrorQueueRepository
import app.order.OrderException
import app.order3.OrderErrorDataSource
import app.order3.OrderStateSyncScheduler
import order.OrderStatus as OrderFailure
import order.OrderStatus.EmptyStatus as PaymentFailure
import app.payment4.ErrorKey
import app.payment4.OrderStatus as PaymentEvent
import app.payment5.PaymentStatusDataSource
import app.payment5.PaymentUrlSync
import app.tips.TipsViewModel
import blik.PayUManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import order.Order
import kotlinx.coroutines.flow.MutableStateFlow

class OrderPaymentManager constructor(
    internal val paymentStatusDataSource: PaymentStatusDataSource,
    private val paymentEventDataSource: PaymentUrlSync,
    internal val orderErrorDataSource: OrderErrorDataSource,
    internal val tipsDataSource: TipsViewModel,
    internal val payUManager: PayUManager,
    val orderApi: OrderApi,
    private val tipsApi: TipsApi,
    val orderStateSynchronizationScheduler: OrderStateSyncScheduler,
    internal val errorQueueRepository: ErrorQueueRepository,
    private val firebaseCrashlytics: FirebaseCrashlytics
) {
    /**
     * Latest order details written by the state sync loop; null until the first load succeeds and
     * again after each clearState.
     */
    val tipsState = MutableStateFlow<Order?>(null)
    /**
     * Parent job for reload coroutines; clearState cancels it and assigns a new one, so launches
     * must read this property each time rather than keep an old reference.
     */
    var pollingJob = SupervisorJob()
    /**
     * Only clearState writes this here, setting it back to null.
     */
    internal val errorState = MutableStateFlow<Long?>(null)
    /**
     * Last failure that handleError posted; it lets handleError skip posting NullStatus twice in a
     * row.
     */
    internal var lastFailure: OrderFailure? = null

    /**
     * Order matters: the declined status is set before the failure is posted, and clearState runs
     * last, suspending for its delay before everything is reset.
     */
    internal suspend fun handleError(exception: Exception, errorKey: ErrorKey) {
        paymentStatusDataSource.setPaymentStatus(PaymentEvent.OrderStatusDeclined)
        firebaseCrashlytics.recordException(exception)
        // PayuError and PaymentError share one failure; the BLIK and card keys of ErrorKey have
        // no failure of their own and count as an unknown payment failure.
        val message = when (errorKey) {
            // NoValue becomes NullStatus with code 0, the only key that produces a NullStatus and
            // so the only case the duplicate check below can suppress.
            ErrorKey.NoValue -> OrderFailure.NullStatus(0)
            ErrorKey.PayuError,
            ErrorKey.PaymentError -> PaymentFailure.UnknownPaymentFailure
            ErrorKey.RequestDataException -> PaymentFailure.RequestData
            ErrorKey.RequestReceiptException -> PaymentFailure.RequestReceipt
            ErrorKey.RequestTypeException -> PaymentFailure.RequestType
            ErrorKey.GenerateTokenError -> PaymentFailure.GenerateToken
            ErrorKey.PaymentRejected -> PaymentFailure.PaymentRejected
            ErrorKey.PaymentDataError -> PaymentFailure.PaymentData
            ErrorKey.Timeout -> PaymentFailure.Timeout
            ErrorKey.TransactionInProgress -> PaymentFailure.TransactionInProgress
            ErrorKey.ChallengeTimeout -> PaymentFailure.ChallengeTimeout
            ErrorKey.OrderPlaced -> PaymentFailure.OrderPlaced
            ErrorKey.AuthorizationFailed -> PaymentFailure.AuthorizationFailed
            ErrorKey.ClaimedPointsError -> PaymentFailure.ClaimedPoints
            ErrorKey.AlreadyCheckedIn -> PaymentFailure.AlreadyCheckedIn
            ErrorKey.OutOfTimeToCheckIn -> PaymentFailure.OutOfTimeToCheckIn
            ErrorKey.EarlyCheckInRestaurant -> PaymentFailure.EarlyCheckIn
            ErrorKey.LateCheckInRestaurant -> PaymentFailure.LateCheckIn
            ErrorKey.NotWithinDeliveryArea -> PaymentFailure.NotWithinDeliveryArea
            ErrorKey.AlreadyCheckedOut -> PaymentFailure.AlreadyCheckedOut
            else -> PaymentFailure.UnknownPaymentFailure
        }
        val previousError = this.lastFailure
        // Skips posting only when both the new and the previous failure are NullStatus: previous
        // NullStatus(0) with new NullStatus(0) posts nothing, while previous NullStatus(0) with
        // new Timeout posts Timeout.
        if (previousError == null || message !is OrderFailure.NullStatus || previousError !is OrderFailure.NullStatus) {
            orderErrorDataSource.postError(message)
            errorQueueRepository.add(OrderException(message))
            lastFailure = message
        }
        // clearState sets lastFailure back to null after its delay, so the check above only
        // compares against a failure recorded since the last reset.
        clearState()
    }

    /**
     * Returns the API's own result, or false whenever the call throws, so a failed request reads
     * the same as a refused update.
     */
    suspend fun requestTipsUpdate(orderId: Long, tipValue: Float): Boolean {
        return try {
            tipsApi.setOrderTips(orderId, tipValue)
        } catch (e: Exception) {
            false
        }
    }

    suspend fun clearState() {
        // The 250 ms pause keeps the declined status and the posted error in place for that long
        // before they are cleared.
        delay(250)
        errorState.value = null
        paymentEventDataSource.clearEvents()
        paymentStatusDataSource.paymentStatusFlow.value = PaymentEvent.NoopEvent
        tipsState.value = null
        lastFailure = null
        // Cancelling the old job stops every coroutine launched under it, such as a reload in
        // progress; the new job lets later launches run.
        pollingJob.cancel(null)
        pollingJob = SupervisorJob()
    }
}
