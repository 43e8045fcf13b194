package app.repository

import app.payment4.ErrorKey
import app.payment4.OrderStatus
import app.payment4.PaymentOption
import app.payment4.PaymentSource
import app.payment4.PaymentStep
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import order.OrderCreationData

/**
 * Payment of orders and tips through PayU: saved methods, the payment status flows, the steps
 * the screen must continue (3DS, CVV, web, Google Pay). Implemented by
 * app.payment5.PaymentRepositoryImpl.
 */
interface PaymentRepository {
    /** Steps the screen must carry on with (CVV, web payment, Google Pay card token). */
    fun paymentEventsFlow(): SharedFlow<PaymentStep>

    fun paymentMethodsFlow(): StateFlow<List<PaymentOption>>

    /** The saved payment methods as last loaded. */
    fun paymentMethods(): List<PaymentOption>

    /** Removes the saved payment method with this token. */
    fun removePaymentMethod(paymentMethodToken: String)

    suspend fun loadPayUMethods()

    /** Re-emits a CVV or web payment that was left unfinished. */
    suspend fun collectPaymentEvents()

    suspend fun collectOrderStatus()

    suspend fun observePaymentEvents()

    /** Payment state of the current order. */
    fun orderPaymentStatusFlow(): StateFlow<OrderStatus>

    /** Payment state of the current tip. */
    fun getTipPaymentStatus(): StateFlow<OrderStatus>

    fun getTipPaymentSessionState(): StateFlow<Long?>

    fun saveGooglePayToken(token: String?)

    fun submitOrderCreation(orderCreationData: OrderCreationData)

    fun submitCvvPaymentUrl(cvvPaymentUrl: String)

    suspend fun requestTipPayment(paymentSource: PaymentSource.PblSource): PaymentSource.PblSource?

    suspend fun applyTipAmount(paymentSource: PaymentSource.PblSource): PaymentSource.PblSource?

    fun startOngoingPaymentBroadcast()

    fun startTipPayment(orderId: Long, paymentMethod: PaymentSource)

    /** The pending CVV validation was shown to the user: its stored URL is dropped. */
    suspend fun setCvvValidationHandled()

    /** The pending web (3DS, pay-by-link) payment came back: its stored details are dropped. */
    suspend fun setWebPaymentServiceHandled()
}
