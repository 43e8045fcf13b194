/*
 * Builds an OrderWaitingViewModel from four dependencies resolved from the scope: the token
 * provider, the payment repository, the close-order use case and the analytics tracker. Parameters
 * are ignored, and if any definition is missing, Koin throws.
 */
package app.di18

import app.analytics.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.orderwait.OrderWaitingViewModel
import app.repository.PaymentRepository
import app.session.TokenProvider
import app.usecase2.CloseOrderUseCase

class OrderWaitingViewModelFactory : Function2<Scope, ParametersHolder, OrderWaitingViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OrderWaitingViewModel {
        return OrderWaitingViewModel(
            scope.get<TokenProvider>(),
            scope.get<PaymentRepository>(),
            scope.get<CloseOrderUseCase>(),
            scope.get<AnalyticsTracker>()
        )
    }
}
