/*
 * Builds a BasketRepositoryConsumerA from the scope's BasketRepository; passed parameters are
 * ignored and the result is typed as Any.
 */
package app.di.core

import app.data.BasketRepositoryConsumerA
import basket.BasketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BasketRepositoryConsumerAFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BasketRepositoryConsumerA(basketRepository = scope.get<BasketRepository>())
    }
}
