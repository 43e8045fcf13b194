/*
 * Koin definition function producing a GetPaymentEventInteractor backed by the scope's
 * PaymentRepository.
 */
package th

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.repository.PaymentRepository
import payment.interactors.GetPaymentEventInteractor

internal class GetPaymentEventInteractorFactory : Function2<Scope, ParametersHolder, GetPaymentEventInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPaymentEventInteractor {
        // The lookup fails with a Koin error when PaymentRepository is unregistered.
        return GetPaymentEventInteractor(scope.get(PaymentRepository::class))
    }
}
