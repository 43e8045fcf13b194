/*
 * Builds a CatchmentViewModel for Koin, resolving all three constructor arguments from the scope
 * by their parameter types.
 */
package app.di18

import app.catchment.CatchmentViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class CatchmentViewModelDefinition : Function2<Scope, ParametersHolder, CatchmentViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CatchmentViewModel {
        return CatchmentViewModel(scope.get(), scope.get(), scope.get())
    }
}
