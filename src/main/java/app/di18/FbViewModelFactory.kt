/*
 * Builds the addresses list view model from five dependencies resolved from the Koin scope. It
 * takes no caller parameters, so the ParametersHolder is ignored.
 */
package app.di18

import addresses.AddressesListViewModel
import app.analytics.AnalyticsTracker
import app.data.BasketAddressSyncer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.errorqueue.ErrorQueueRepository
import addresses2.AddressesMapper
import addresses2.AddressesValidator

class FbViewModelFactory : Function2<Scope, ParametersHolder, AddressesListViewModel> {
    override fun invoke(provider: Scope, context: ParametersHolder): AddressesListViewModel {
        val bindAddressesMapper = provider.get<AddressesMapper>()
        val bindBasketAddressSyncer = provider.get<BasketAddressSyncer>()
        val bindAddressesValidator = provider.get<AddressesValidator>()
        val errorQueueDatabase = provider.get<ErrorQueueRepository>()
        val registerCoreDomainService = provider.get<AnalyticsTracker>()
        // Arguments are positional and must match the constructor's order. Every get runs each
        // time this definition is invoked, so a type the container cannot resolve fails at that
        // point, not at start-up.
        return AddressesListViewModel(
            bindAddressesMapper,
            bindBasketAddressSyncer,
            bindAddressesValidator,
            errorQueueDatabase,
            registerCoreDomainService
        )
    }
}
