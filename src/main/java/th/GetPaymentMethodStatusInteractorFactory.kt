package th

import app.repository.PaymentRepository
import payment.interactors.GetPaymentMethodStatusInteractor

class GetPaymentMethodStatusInteractorFactory : Function2<h00.b_2, e00.a_2, GetPaymentMethodStatusInteractor> {
    override fun invoke(scope: h00.b_2, parameters: e00.a_2): GetPaymentMethodStatusInteractor {
        // Resolves PaymentRepository from the scope; the cast fails when another type is bound.
        return GetPaymentMethodStatusInteractor(scope.a(null, PaymentRepository::class, null) as PaymentRepository)
    }
}
