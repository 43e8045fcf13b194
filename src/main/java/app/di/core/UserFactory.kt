/*
 * Builds a BasketCheckoutUseCase, imported as StatusRepo, from the scope's BasketRepository; the
 * parameters holder goes unused.
 */
package app.di.core

import app.data.BasketCheckoutUseCase as StatusRepo
import basket.BasketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return StatusRepo(basketRepository = scope.get<BasketRepository>())
    }
}
