/*
 * Lets Koin build a ValidateCvvInteractor backed by the scope's PaymentRepository.
 */
package th

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.repository.PaymentRepository
import payment.interactors.ValidateCvvInteractor

internal class ValidateCvvInteractorFactory : Function2<Scope, ParametersHolder, ValidateCvvInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ValidateCvvInteractor {
        // Koin throws if PaymentRepository cannot be resolved, and the parameters are unused.
        return ValidateCvvInteractor(scope.get(PaymentRepository::class))
    }
}
