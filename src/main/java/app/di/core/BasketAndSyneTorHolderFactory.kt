/*
 * Resolves a basket repository and a SyneTor repository from the Koin scope and wraps both in one
 * BasketAndSyneTorHolder.
 */
package app.di.core

import app.data.BasketAndSyneTorHolder
import basket.BasketRepository
import synetor.SyneTorRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BasketAndSyneTorHolderFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The parameters holder is never read.
        return BasketAndSyneTorHolder(
            basketRepository = scope.get<BasketRepository>(),
            syneTorRepository = scope.get<SyneTorRepository>()
        )
    }
}
