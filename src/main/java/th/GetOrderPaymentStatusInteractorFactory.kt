/*
 * Koin definition function that creates a GetOrderPaymentStatusInteractor from the scope's
 * OrderRepository.
 */
package th

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.repository.OrderRepository
import payment.interactors.GetOrderPaymentStatusInteractor

internal class GetOrderPaymentStatusInteractorFactory : Function2<Scope, ParametersHolder, GetOrderPaymentStatusInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetOrderPaymentStatusInteractor {
        // Koin throws here if no OrderRepository definition is reachable from the scope.
        return GetOrderPaymentStatusInteractor(scope.get(OrderRepository::class))
    }
}
