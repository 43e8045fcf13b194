package th

import app.usecase2.RefundPaymentUseCase
import payment.interactors.GetCurrentTipPaymentOrderIdInteractor
import payment.interactors.GetOrderTipErrorStatusInteractor
import payment.interactors.GetTipPaymentStatusInteractor
import payment.interactors.OrderDetailsPaymentInteractors
import payment.wrapper.PaymentMethodsSyncHolder
import payment.wrapper.PaymentRepositoryHolder
import payment2.PaymentRepositoryHolderWrapped
import payment2.PaymentRepositoryWrapper

class OrderDetailsPaymentInteractorsFactory: Function2<h00.b_2, e00.a_2, OrderDetailsPaymentInteractors> {
  /**
   * The order must follow the OrderDetailsPaymentInteractors constructor exactly. It needs both
   * the holder and wrapper variants of the payment repository, and each one must be bound in the
   * scope, or the cast throws.
   */
  override fun invoke(scope: h00.b_2, parameters: e00.a_2): OrderDetailsPaymentInteractors = OrderDetailsPaymentInteractors(
    scope.a(null, PaymentMethodsSyncHolder::class, null) as PaymentMethodsSyncHolder,
    scope.a(null, RefundPaymentUseCase::class, null) as RefundPaymentUseCase,
    scope.a(null, GetTipPaymentStatusInteractor::class, null) as GetTipPaymentStatusInteractor,
    scope.a(null, GetOrderTipErrorStatusInteractor::class, null) as GetOrderTipErrorStatusInteractor,
    scope.a(null, PaymentRepositoryHolderWrapped::class, null) as PaymentRepositoryHolderWrapped,
    scope.a(null, PaymentRepositoryWrapper::class, null) as PaymentRepositoryWrapper,
    scope.a(null, PaymentRepositoryHolder::class, null) as PaymentRepositoryHolder,
    scope.a(null, GetCurrentTipPaymentOrderIdInteractor::class, null) as GetCurrentTipPaymentOrderIdInteractor
  )
}
