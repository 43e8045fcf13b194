package th

import app.repository.PaymentRepository
import payment.interactors.GetPaymentRepositoryStatusInteractor

class GetPaymentRepositoryStatusInteractorFactory : Function2<h00.b_2, e00.a_2, GetPaymentRepositoryStatusInteractor> {
    override fun invoke(scope: h00.b_2, parameters: e00.a_2): GetPaymentRepositoryStatusInteractor {
        // Resolves PaymentRepository from the scope; the cast fails if a different type is bound.
        return GetPaymentRepositoryStatusInteractor(scope.a(null, PaymentRepository::class, null) as PaymentRepository)
    }
}
