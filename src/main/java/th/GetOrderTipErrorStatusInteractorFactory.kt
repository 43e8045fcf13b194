package th

import app.repository.OrderRepository
import payment.interactors.GetOrderTipErrorStatusInteractor

class GetOrderTipErrorStatusInteractorFactory : Function2<h00.b_2, e00.a_2, GetOrderTipErrorStatusInteractor> {
    override fun invoke(scope: h00.b_2, parameters: e00.a_2): GetOrderTipErrorStatusInteractor {
        // Resolves OrderRepository from the scope; any other bound type breaks this cast.
        return GetOrderTipErrorStatusInteractor(scope.a(null, OrderRepository::class, null) as OrderRepository)
    }
}
