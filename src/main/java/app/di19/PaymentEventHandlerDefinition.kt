/*
 * Lets callers depend only on PaymentMethodsSynchronizer, while the concrete PaymentSyncImpl and
 * the repository it needs stay inside this definition. Any parameters passed at lookup are
 * ignored.
 */
package app.di19

import app.repository.PaymentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import payment.PaymentMethodsSynchronizer
import payment.PaymentSyncImpl

/**
 * The app-wide payment methods synchronizer: PaymentSyncImpl over the container's PaymentRepository.
 */
object PaymentEventHandlerDefinition : (Scope, ParametersHolder) -> PaymentMethodsSynchronizer {

  override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentMethodsSynchronizer {
    // PaymentRepository must already be declared in the container for this lookup to succeed.
    return PaymentSyncImpl(scope.get<PaymentRepository>())
  }
}
