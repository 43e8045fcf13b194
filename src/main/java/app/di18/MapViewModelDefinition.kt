/*
 * Builds a MapViewModel for Koin, resolving its area, places and current-location collaborators
 * from the scope by type; no injection parameters are read.
 */
package app.di18

import app.ixsavia.map.MapViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class MapViewModelDefinition : Function2<Scope, ParametersHolder, MapViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MapViewModel {
        return MapViewModel(
            getIxsaViaAreaInteractor = scope.get(),
            placesHelper = scope.get(),
            currentLocationInteractor = scope.get(),
        )
    }
}
