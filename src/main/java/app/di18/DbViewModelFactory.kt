/*
 * Builds the add-address view model for Koin. Three values come from the caller and nine
 * dependencies are resolved from the current scope each time this definition runs.
 */
package app.di18

import location.ClearLocationUseCase
import location.FetchLocationUseCase
import address.picker.AddAddressViewModel
import app.data.BasketSyncRunner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.destinations.AddAddressDestination
import app.places.PlaceDetails
import app.places.PlacesHelper
import app.errorqueue.ErrorQueueRepository
import addresses2.AddressesCache
import addresses2.DefaultAddressesStore
import addresses2.AddressesSync
import app.config.ConfigBean

object DbViewModelFactory : Function2<Scope, ParametersHolder, AddAddressViewModel> {
    override fun invoke(provider: Scope, context: ParametersHolder): AddAddressViewModel {
        // The parameters are read by position, so the caller must pass them in this order, as in
        // parametersOf(addressType, basketId, initialPlace). If a position is missing or holds a
        // value of another type, resolution fails here. The PlacesHelper resolved below is the
        // single declared in AppKoinStarter's first module.
        val (addrType: AddAddressDestination.AddressType, bindBasketId: Long?, bindInitialPlace: PlaceDetails?) = context
        return address.picker.AddAddressViewModel(
            addrType,
            bindBasketId,
            bindInitialPlace,
            provider.get<PlacesHelper>(),
            provider.get<ClearLocationUseCase>(),
            provider.get<ConfigBean>(),
            provider.get<DefaultAddressesStore>(),
            provider.get<AddressesCache>(),
            provider.get<AddressesSync>(),
            provider.get<ErrorQueueRepository>(),
            provider.get<BasketSyncRunner>(),
            provider.get<FetchLocationUseCase>(),
        )
    }
}
