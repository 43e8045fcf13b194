/*
 * Builds a BasketRepositoryConsumerB from the BasketRepository in the scope; the parameters holder
 * is unused and callers receive Any.
 */
package app.di.core

import app.data.BasketRepositoryConsumerB
import basket.BasketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BasketRepositoryConsumerBFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BasketRepositoryConsumerB(basketRepository = scope.get<BasketRepository>())
    }
}
