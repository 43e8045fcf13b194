package th

import app.repository.OrderRepository
import payment.interactors.GetOrderPaymentStatusInteractor

class GetOrderPaymentStatusInteractorFactory : Function2<h00.b_2, e00.a_2, GetOrderPaymentStatusInteractor> {
    override fun invoke(scope: h00.b_2, parameters: e00.a_2): GetOrderPaymentStatusInteractor {
        // Uses OrderRepository rather than PaymentRepository; the cast fails on a wrong binding.
        return GetOrderPaymentStatusInteractor(scope.a(null, OrderRepository::class, null) as OrderRepository)
    }
}
