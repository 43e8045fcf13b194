/*
 * Builds a BasketSummaryUseCase from the scope's BasketRepository; the passed parameters are
 * ignored and the result is typed as Any.
 */
package app.di.core

import app.data.BasketSummaryUseCase
import basket.BasketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BasketSummaryUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BasketSummaryUseCase(basketRepository = scope.get<BasketRepository>())
    }
}
