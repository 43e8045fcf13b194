package app.di18

import migration.LaunchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs one String parameter at index 0 when requested; resolving without it fails inside
 * elementAt before the view model is built.
 */
object AccountViewModelFactory : Function2<Scope, ParametersHolder, LaunchViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = LaunchViewModel(
        // first value passed in by the caller when the view model is requested
        params.elementAt(0, String::class),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
