/*
 * Lets Koin build a GetOrderTipErrorStatusInteractor around an OrderRepository resolved in the
 * requesting scope.
 */
package th

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.repository.OrderRepository
import payment.interactors.GetOrderTipErrorStatusInteractor

internal class GetOrderTipErrorStatusInteractorFactory : Function2<Scope, ParametersHolder, GetOrderTipErrorStatusInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetOrderTipErrorStatusInteractor {
        // Parameters are never read, so the repository always comes from the scope.
        return GetOrderTipErrorStatusInteractor(scope.get(OrderRepository::class))
    }
}
