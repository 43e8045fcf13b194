/*
 * Lets Koin build a GetTipPaymentErrorInteractor over the PaymentRepository resolved from the
 * requesting scope.
 */
package th

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.repository.PaymentRepository
import payment.interactors.GetTipPaymentErrorInteractor

internal class GetTipPaymentErrorInteractorFactory : Function2<Scope, ParametersHolder, GetTipPaymentErrorInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetTipPaymentErrorInteractor {
        // If PaymentRepository has no definition, Koin throws instead of returning.
        return GetTipPaymentErrorInteractor(scope.get(PaymentRepository::class))
    }
}
