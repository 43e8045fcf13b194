/*
 * A singleton factory that builds a SignInViewModel from one dependency resolved out of the Koin
 * scope, ignoring call parameters.
 */
package app.di18

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.language2.SignInViewModel

object SignInViewModelFactory : Function2<Scope, ParametersHolder, SignInViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = SignInViewModel(
        scope.get(),
    )
}
