/*
 * Builds a BasketDiscountFlowProvider from the scope's BasketRepository, ignoring passed
 * parameters; callers get it typed as Any and must cast.
 */
package app.di.core

import app.data.BasketDiscountFlowProvider
import basket.BasketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BasketDiscountFlowProviderFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BasketDiscountFlowProvider(basketRepository = scope.get<BasketRepository>())
    }
}
