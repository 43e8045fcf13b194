/*
 * Koin definition function that assembles MainPaymentInteractors from nine dependencies, each
 * resolved from the calling scope by its class. Only scope lookups take place, and the
 * ParametersHolder goes unused.
 */
package th

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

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

internal class MainPaymentInteractorsFactory: Function2<Scope, ParametersHolder, MainPaymentInteractors> {
  /**
   * Arguments are passed by position, so their order must follow the MainPaymentInteractors
   * constructor. Each get runs before construction, and if any one is unregistered, Koin throws
   * and no instance is built.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MainPaymentInteractors = MainPaymentInteractors(
    scope.get(GetPaymentEventInteractor::class),
    scope.get(PaymentRepositoryCarrier::class),
    scope.get(OrderEventHandler::class),
    scope.get(ValidateCvvInteractor::class),
    scope.get(RefundOrderUseCase::class),
    scope.get(ConfirmOrderUseCase::class),
    scope.get(OrderStatusMapper::class),
    scope.get(SetCvvValidationHandledInteractor::class),
    scope.get(SetWebPaymentServiceHandledInteractor::class)
  )
}
