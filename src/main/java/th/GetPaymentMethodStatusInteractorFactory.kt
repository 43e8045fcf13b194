/*
 * Lets Koin create a GetPaymentMethodStatusInteractor by wrapping the PaymentRepository found in
 * the given scope.
 */
package th

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.repository.PaymentRepository
import payment.interactors.GetPaymentMethodStatusInteractor

internal class GetPaymentMethodStatusInteractorFactory : Function2<Scope, ParametersHolder, GetPaymentMethodStatusInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPaymentMethodStatusInteractor {
        // Each call builds a new interactor; the parameters holder is unused.
        return GetPaymentMethodStatusInteractor(scope.get(PaymentRepository::class))
    }
}
