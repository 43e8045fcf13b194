/*
 * Wraps the scope's BasketRepository in a BasketRepositoryHolder, ignoring passed parameters;
 * callers receive Any and must cast.
 */
package app.di.core

import app.data.BasketRepositoryHolder
import basket.BasketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BasketRepositoryHolderFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BasketRepositoryHolder(basketRepository = scope.get<BasketRepository>())
    }
}
