/*
 * Builds a CheckoutFlowFactory from the scope's BasketRepository, ProcessingStateHolder and
 * OrderRepository.
 */
package app.di.core

import app.data.CheckoutFlowFactory
import app.processing.ProcessingStateHolder
import basket.BasketRepository
import app.repository.OrderRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReportServiceFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // ProcessingStateHolder is handed over as the accountRepository argument; the parameters
        // holder is ignored and the result is typed as Any.
        return CheckoutFlowFactory(
            basketRepository = scope.get<BasketRepository>(),
            accountRepository = scope.get<ProcessingStateHolder>(),
            orderRepository = scope.get<OrderRepository>()
        )
    }
}
