/*
 * Koin definition function that builds a SetWebPaymentServiceHandledInteractor from the
 * PaymentRepository in the requesting scope.
 */
package th

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.repository.PaymentRepository
import payment.interactors.SetWebPaymentServiceHandledInteractor

internal class SetWebPaymentServiceHandledInteractorFactory : Function2<Scope, ParametersHolder, SetWebPaymentServiceHandledInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetWebPaymentServiceHandledInteractor {
        // The repository comes only from the scope, and each call returns a new interactor.
        return SetWebPaymentServiceHandledInteractor(scope.get(PaymentRepository::class))
    }
}
