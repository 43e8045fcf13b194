/*
 * Builds a BasketPriceUseCase, imported under the alias StoriesListRepo, from the scope's
 * BasketRepository; passed parameters are ignored.
 */
package app.di.core

import app.data.BasketPriceUseCase as StoriesListRepo
import basket.BasketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StoriesListRepoFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return StoriesListRepo(basketRepository = scope.get<BasketRepository>())
    }
}
