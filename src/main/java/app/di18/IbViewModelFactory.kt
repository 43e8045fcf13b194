/*
 * Builds the basket view model from the basket sync runner and the analytics tracker, both taken
 * from the Koin scope. It reads no caller parameters.
 */
package app.di18

import app.basket4.BasketViewModel
import app.analytics.AnalyticsTracker
import app.data.BasketSyncRunner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IbViewModelFactory : Function2<Scope, ParametersHolder, BasketViewModel> {
    override fun invoke(provider: Scope, context: ParametersHolder): BasketViewModel {
        val bindBasketSyncActivityRunner = provider.get<BasketSyncRunner>()
        val registerCoreDomainService = provider.get<AnalyticsTracker>()
        return BasketViewModel(bindBasketSyncActivityRunner, registerCoreDomainService)
    }
}
