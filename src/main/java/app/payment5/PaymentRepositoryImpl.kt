/*
 * Implements the payment repository by passing calls on to injected data sources, the payment API
 * and the order and tip sessions. Several methods start their work on a fresh IO coroutine scope
 * and return at once, so callers get no result or failure and cannot cancel it. Order submission
 * records the chosen payment method, saves the order in the background, then either pays for the
 * current checkout order or launches a single order-creation job. Tip payments emit a Google Pay
 * card-token request onto the payment event flow, then wait on the token source that
 * saveGooglePayToken writes to.
 */
package app.payment5

import app.api.PaymentApi
import basket.BasketRepository
import app.order.MissingOrderTotalException
import app.order3.saveOrder
import app.payment.OrderPaymentManager
import app.payment.PaymentOrderCoordinator
import app.payment.createOrderAction
import app.payment.initialState
import app.payment.paymentTimeout
import app.payment4.PaymentSource
import app.payment4.PaymentStep
import app.payment4.TipAmountRequest
import app.repository.PaymentRepository
import app.state3.ListStateHolder
import app.tips.TipsViewModel
import app.work.PaymentWorkDependencies
import app.work.startOrderWork
import app.work.startTipWork
import order.OrderCreationData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PaymentRepositoryImpl(
    private val paymentApi: PaymentApi,
    private val paymentMethodsDataSource: ListStateHolder,
    private val googlePayTokenDataSource: GooglePayTokenDataSource,
    private val orderPaymentStatusDataSource: PaymentStatusDataSource,
    private val tipPaymentStatusDataSource: PaymentStatusDataSource,
    private val paymentEventDataSource: PaymentUrlSync,
    private val basketRepository: BasketRepository,
    private val deliverySession: PaymentOrderCoordinator,
    private val tipPaymentSession: OrderPaymentManager,
    private val ongoingPaymentBroadcast: PaymentWorkDependencies,
    private val tipsDataSource: TipsViewModel,
) : PaymentRepository {

    override fun paymentEventsFlow() = paymentEventDataSource.flow()

    override fun paymentMethodsFlow() = paymentMethodsDataSource.paymentMethods().asStateFlow()
    /**
     * Returns before the API call runs; the removal happens on a new IO scope, so the caller
     * cannot await or cancel it.
     */
    override fun removePaymentMethod(paymentMethodToken: String) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                paymentApi.removePaymentMethod2(paymentMethodToken)
            }
        } catch (e: Exception) {
        }
    }

    override suspend fun collectPaymentEvents() =
        paymentEventDataSource.collectPaymentUrls()

    override fun orderPaymentStatusFlow() =
        orderPaymentStatusDataSource.paymentStatusFlow.asStateFlow()

    override suspend fun collectOrderStatus() =
        paymentEventDataSource.collectCvvPaymentUrls()

    override suspend fun observePaymentEvents() {
        paymentEventDataSource.observeEvents()
    }

    override fun getTipPaymentStatus() = tipPaymentStatusDataSource.paymentStatusFlow.asStateFlow()

    override fun saveGooglePayToken(token: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            saveTokenData(googlePayTokenDataSource, token)
        }
    }


    override fun submitOrderCreation(orderCreationData: OrderCreationData) {
        val orderStateHandler = deliverySession.orderSource
        val order = orderStateHandler.checkoutOrder()

        val paymentOption = orderCreationData.paymentMethod
        // The method is recorded synchronously, before the background save and before the payment
        // or creation step below.
        orderStateHandler.updatePaymentMethod(paymentOption)

        CoroutineScope(Dispatchers.IO).launch {
            saveOrder(orderStateHandler, paymentOption)
        }

        // An existing checkout order goes straight to payment with its id; when there is none, a
        // new order is created.
        order?.let { deliverySession.startPayment(it.id, paymentOption) } ?: run {
            // start a new order creation only when none is running
            if (deliverySession.pendingJob?.isCompleted != false) {
                deliverySession.pendingJob =
                    CoroutineScope(Dispatchers.IO).launch { createOrderAction(deliverySession,orderCreationData) }
            }
        }
    }

    override suspend fun setCvvValidationHandled() {
        paymentEventDataSource.cvvPaymentUrlDataStore.clearKeys()
    }

    override suspend fun setWebPaymentServiceHandled() {
        paymentEventDataSource.webServicePaymentDataStore.clearKeys()
    }

    override fun submitCvvPaymentUrl(cvvPaymentUrl: String) {
        CoroutineScope(Dispatchers.IO).launch {
            savePaymentUrl(paymentEventDataSource, cvvPaymentUrl)
        }
    }

    /**
     * Charges the basket total plus the last tip: for example, a total of 40.0 and a tip of 5.5
     * give 45.5, requested as 4550. With no tip, the total alone is used, and a missing total
     * throws.
     */
    override suspend fun requestTipPayment(
        paymentSource: PaymentSource.PblSource,
    ): PaymentSource.PblSource? {
        val totalAmount = basketRepository.getBasketTotal() ?: throw MissingOrderTotalException()
        val tipOption = tipsDataSource.lastTipValue
        val amount = tipOption?.let { totalAmount + it } ?: totalAmount
        return createPaymentTokenWithTip(paymentSource, amount)
    }

    /**
     * Charges only the tip; with no tip selected it returns null without emitting any token
     * request.
     */
    override suspend fun applyTipAmount(
        paymentSource: PaymentSource.PblSource,
    ): PaymentSource.PblSource? {
        val totalTip = tipsDataSource.lastTipValue
        return totalTip?.let { createPaymentTokenWithTip(paymentSource, it) }
    }



    override suspend fun loadPayUMethods() {
        val payUPaymentMethods = paymentApi.getPaymentMethods2(1)
        paymentMethodsDataSource.setPaymentMethods(payUPaymentMethods)
    }

    override fun getTipPaymentSessionState() = tipPaymentSession.errorState

    /**
     * Returns a snapshot of the current list from the same holder that paymentMethodsFlow exposes
     * and loadPayUMethods fills.
     */
    override fun paymentMethods() = paymentMethodsDataSource.paymentMethods().value


    /**
     * Order work and tip work start in separate coroutines, and neither waits for the other.
     */
    override fun startOngoingPaymentBroadcast() {
        CoroutineScope(Dispatchers.IO).launch {
            startOrderWork(
                ongoingPaymentBroadcast
                )
        }
        CoroutineScope(Dispatchers.IO).launch {
            startTipWork(
                ongoingPaymentBroadcast
                )
        }
    }

    override fun startTipPayment(orderId: Long, paymentMethod: PaymentSource) {
        // While an error is pending, this call only runs initialState on the session and starts no
        // payment.
        if (tipPaymentSession.errorState.value != null) {
            CoroutineScope(Dispatchers.IO).launch {
                initialState(tipPaymentSession)
            }

        } else {
            CoroutineScope(Dispatchers.IO).launch {
                paymentTimeout(tipPaymentSession, orderId, paymentMethod)
            }
        }
    }

    suspend fun createPaymentTokenWithTip(
        paymentSource: PaymentSource.PblSource,
        tipAmount: Float
    ): PaymentSource.PblSource? {
        // The request is emitted first; only afterwards does the method wait for the first value
        // from the token source.
        paymentEventDataSource.asFlow()
            .emit(
                PaymentStep.GooglePayRequestCardToken(
                    // amount in hundredths
                    TipAmountRequest(
                        (tipAmount * 100).toInt()
                    )
                ))
        // A null first value ends the call with null and no payment source.
        val googlePayToken = googlePayTokenDataSource.flow().first() ?: return null
        // Keeps the source's value and pairs it with the Google Pay token.
        return PaymentSource.PblSource(paymentSource.value, googlePayToken)
    }
}
