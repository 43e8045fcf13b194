/*
 * Koin definition function creating a GetTipPaymentStatusInteractor that depends on the scope's
 * PaymentRepository.
 */
package th

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.repository.PaymentRepository
import payment.interactors.GetTipPaymentStatusInteractor

internal class GetTipPaymentStatusInteractorFactory : Function2<Scope, ParametersHolder, GetTipPaymentStatusInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetTipPaymentStatusInteractor {
        // The repository is resolved per call; construction parameters are not read.
        return GetTipPaymentStatusInteractor(scope.get(PaymentRepository::class))
    }
}
