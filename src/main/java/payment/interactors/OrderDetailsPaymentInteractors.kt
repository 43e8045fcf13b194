/*
 * Groups eight dependencies into one read-only value; two of them read tip state, the tip payment
 * status from PaymentRepository and the tip errors from OrderRepository.
 */
package payment.interactors

import app.usecase2.RefundPaymentUseCase
import payment.wrapper.PaymentMethodsSyncHolder
import payment.wrapper.PaymentRepositoryHolder
import payment2.PaymentRepositoryWrapper
import payment2.RequestForGooglePayCardTokenInteractor

/**
 * As a data class it gets equality, copy and component functions over these eight properties, in
 * the order they are declared.
 */
internal data class OrderDetailsPaymentInteractors(
    val synchronizePaymentMethodsDataInteractor: PaymentMethodsSyncHolder,
    val payForTheTipInteractor: RefundPaymentUseCase,
    val getTipPaymentStatusInteractor: GetTipPaymentStatusInteractor,
    val getOrderTipErrorStatusInteractor: GetOrderTipErrorStatusInteractor,
    val requestForGooglePayCardTokenInteractor: RequestForGooglePayCardTokenInteractor,
    val requestForGooglePayCardTokenOnlyTipInteractor: PaymentRepositoryWrapper,
    val getPaymentMethodsInteractor: PaymentRepositoryHolder,
    val getCurrentTipPaymentOrderIdInteractor: GetCurrentTipPaymentOrderIdInteractor
)
