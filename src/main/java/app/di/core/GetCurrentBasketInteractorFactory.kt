/*
 * Builds a GetCurrentBasketInteractor from the BasketRepository in the scope; passed parameters
 * are unused and callers receive Any.
 */
package app.di.core

import app.data.GetCurrentBasketInteractor
import basket.BasketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCurrentBasketInteractorFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetCurrentBasketInteractor(basketRepository = scope.get<BasketRepository>())
    }
}
