/*
 * Builds a BasketStateFlowFactory from three scope lookups.
 */
package app.di.core

import app.data.BasketStateFlowFactory
import app.data.GetCurrentBasketInteractor
import basket.BasketRepository
import synetor.SyneTorRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BasketStateFlowFactoryFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Lookups run in the written argument order, SyneTorRepository first, so a missing binding
        // stops resolution before later ones are tried; parameters are unused.
        return BasketStateFlowFactory(
            syneTorRepository = scope.get<SyneTorRepository>(),
            getCurrentBasketInteractor = scope.get<GetCurrentBasketInteractor>(),
            basketRepository = scope.get<BasketRepository>()
        )
    }
}
