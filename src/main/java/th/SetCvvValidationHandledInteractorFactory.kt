/*
 * Lets Koin create a SetCvvValidationHandledInteractor that writes through the PaymentRepository
 * found in the given scope.
 */
package th

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.repository.PaymentRepository
import payment.interactors.SetCvvValidationHandledInteractor

internal class SetCvvValidationHandledInteractorFactory : Function2<Scope, ParametersHolder, SetCvvValidationHandledInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetCvvValidationHandledInteractor {
        // Resolution failure surfaces as a Koin exception, and the parameters are ignored.
        return SetCvvValidationHandledInteractor(scope.get(PaymentRepository::class))
    }
}
