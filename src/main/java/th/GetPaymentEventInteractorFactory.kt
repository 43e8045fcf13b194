package th

import app.repository.PaymentRepository
import payment.interactors.GetPaymentEventInteractor

class GetPaymentEventInteractorFactory : Function2<h00.b_2, e00.a_2, GetPaymentEventInteractor> {
    override fun invoke(scope: h00.b_2, parameters: e00.a_2): GetPaymentEventInteractor {
        // Resolves PaymentRepository from the scope, and the cast throws on a mismatch.
        return GetPaymentEventInteractor(scope.a(null, PaymentRepository::class, null) as PaymentRepository)
    }
}
