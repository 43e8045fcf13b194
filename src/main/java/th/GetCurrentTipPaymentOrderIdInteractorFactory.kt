/*
 * Builds a GetCurrentTipPaymentOrderIdInteractor for Koin, as a definition function that takes a
 * scope and parameters.
 */
package th

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.repository.PaymentRepository
import payment.interactors.GetCurrentTipPaymentOrderIdInteractor

internal class GetCurrentTipPaymentOrderIdInteractorFactory : Function2<Scope, ParametersHolder, GetCurrentTipPaymentOrderIdInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCurrentTipPaymentOrderIdInteractor {
        // Resolves PaymentRepository from the calling scope and ignores the parameters holder.
        return GetCurrentTipPaymentOrderIdInteractor(scope.get(PaymentRepository::class))
    }
}
