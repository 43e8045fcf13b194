package th

import app.repository.PaymentRepository
import payment.interactors.GetTipPaymentErrorInteractor

class GetTipPaymentErrorInteractorFactory : Function2<h00.b_2, e00.a_2, GetTipPaymentErrorInteractor> {
    override fun invoke(scope: h00.b_2, parameters: e00.a_2): GetTipPaymentErrorInteractor {
        // PaymentRepository must be bound in the scope, or this cast fails.
        return GetTipPaymentErrorInteractor(scope.a(null, PaymentRepository::class, null) as PaymentRepository)
    }
}
