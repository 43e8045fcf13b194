/*
 * Koin definition function that assembles OrderDetailsPaymentInteractors from eight dependencies,
 * each looked up in the calling scope by class. The tip-related interactors it pulls in are
 * resolved the same way as the rest, and the ParametersHolder is never read.
 */
package th

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.usecase2.RefundPaymentUseCase
import payment.interactors.GetCurrentTipPaymentOrderIdInteractor
import payment.interactors.GetOrderTipErrorStatusInteractor
import payment.interactors.GetTipPaymentStatusInteractor
import payment.interactors.OrderDetailsPaymentInteractors
import payment.wrapper.PaymentMethodsSyncHolder
import payment.wrapper.PaymentRepositoryHolder
import payment2.RequestForGooglePayCardTokenInteractor
import payment2.PaymentRepositoryWrapper

internal class OrderDetailsPaymentInteractorsFactory: Function2<Scope, ParametersHolder, OrderDetailsPaymentInteractors> {
  /**
   * Arguments go in by position to match the OrderDetailsPaymentInteractors constructor. All eight
   * lookups happen eagerly, so one missing definition makes Koin throw for the whole group.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): OrderDetailsPaymentInteractors = OrderDetailsPaymentInteractors(
    scope.get(PaymentMethodsSyncHolder::class),
    scope.get(RefundPaymentUseCase::class),
    scope.get(GetTipPaymentStatusInteractor::class),
    scope.get(GetOrderTipErrorStatusInteractor::class),
    scope.get(RequestForGooglePayCardTokenInteractor::class),
    scope.get(PaymentRepositoryWrapper::class),
    scope.get(PaymentRepositoryHolder::class),
    scope.get(GetCurrentTipPaymentOrderIdInteractor::class)
  )
}
