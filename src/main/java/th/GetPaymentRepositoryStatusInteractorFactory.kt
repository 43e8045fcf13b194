/*
 * Koin definition function that constructs a GetPaymentRepositoryStatusInteractor from the
 * PaymentRepository in the calling scope.
 */
package th

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.repository.PaymentRepository
import payment.interactors.GetPaymentRepositoryStatusInteractor

internal class GetPaymentRepositoryStatusInteractorFactory : Function2<Scope, ParametersHolder, GetPaymentRepositoryStatusInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPaymentRepositoryStatusInteractor {
        // Only the scope is consulted; anything passed in the parameters is ignored.
        return GetPaymentRepositoryStatusInteractor(scope.get(PaymentRepository::class))
    }
}
