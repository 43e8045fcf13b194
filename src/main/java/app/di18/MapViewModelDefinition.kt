package app.di18

import app.ixsavia.map.MapViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class MapViewModelDefinition : Function2<Scope, ParametersHolder, MapViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MapViewModel {
        // Three dependencies resolved by type; named arguments protect against constructor
        // reordering.
        return MapViewModel(
            clearLocationUseCase = scope.get(),
            placesHelper = scope.get(),
            fetchLocationUseCase = scope.get(),
        )
    }
}
