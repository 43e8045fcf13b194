/*
 * Builds a BasketItemsUseCase around the scope's BasketRepository, ignoring passed parameters and
 * returning it typed as Any.
 */
package app.di.core

import app.data.BasketItemsUseCase
import basket.BasketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BasketItemsUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BasketItemsUseCase(basketRepository = scope.get<BasketRepository>())
    }
}
