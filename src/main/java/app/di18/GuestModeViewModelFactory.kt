/*
 * Builds a ProfileViewModel by resolving all eight constructor arguments from the Koin scope and
 * ignores any passed parameters.
 */
package app.di18

import app.profile.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GuestModeViewModelFactory : Function2<Scope, ParametersHolder, ProfileViewModel> {
    /**
     * Each get() takes its type from the constructor slot it fills.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = ProfileViewModel(
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get(),
    )
}
