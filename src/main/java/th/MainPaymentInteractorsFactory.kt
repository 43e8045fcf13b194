package th

import app.usecase2.ConfirmOrderUseCase
import app.usecase2.OrderEventHandler
import app.usecase2.OrderStatusMapper
import app.usecase2.RefundOrderUseCase
import payment.interactors.GetPaymentEventInteractor
import payment.interactors.MainPaymentInteractors
import payment.interactors.SetCvvValidationHandledInteractor
import payment.interactors.SetWebPaymentServiceHandledInteractor
import payment.interactors.ValidateCvvInteractor
import payment2.PaymentRepositoryCarrier

class MainPaymentInteractorsFactory: Function2<h00.b_2, e00.a_2, MainPaymentInteractors> {
  /**
   * Arguments are positional, so their order must match the MainPaymentInteractors constructor.
   * Each dependency must be registered in this scope, and the interactor factories here resolve
   * them first, since an unregistered type fails at its cast.
   */
  override fun invoke(scope: h00.b_2, parameters: e00.a_2): MainPaymentInteractors = MainPaymentInteractors(
    scope.a(null, GetPaymentEventInteractor::class, null) as GetPaymentEventInteractor,
    scope.a(null, PaymentRepositoryCarrier::class, null) as PaymentRepositoryCarrier,
    scope.a(null, OrderEventHandler::class, null) as OrderEventHandler,
    scope.a(null, ValidateCvvInteractor::class, null) as ValidateCvvInteractor,
    scope.a(null, RefundOrderUseCase::class, null) as RefundOrderUseCase,
    scope.a(null, ConfirmOrderUseCase::class, null) as ConfirmOrderUseCase,
    scope.a(null, OrderStatusMapper::class, null) as OrderStatusMapper,
    scope.a(null, SetCvvValidationHandledInteractor::class, null) as SetCvvValidationHandledInteractor,
    scope.a(null, SetWebPaymentServiceHandledInteractor::class, null) as SetWebPaymentServiceHandledInteractor
  )
}
