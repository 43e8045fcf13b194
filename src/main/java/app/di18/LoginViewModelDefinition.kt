package app.di18

import app.guestmode.LoginViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class LoginViewModelDefinition : Function2<Scope, ParametersHolder, LoginViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): LoginViewModel {
        // Nine dependencies resolved by type; each needs one matching definition or resolution
        // throws when the view model is created.
        return LoginViewModel(
            profileProvider = scope.get(),
            errorQueueRepository = scope.get(),
            clearAuthorizationUseCase = scope.get(),
            clearProfileUseCase = scope.get(),
            updateProfileUseCase = scope.get(),
            loginTokenInteractor = scope.get(),
            authorizationProvider = scope.get(),
            saveDealUseCase = scope.get(),
            analyticsTracker = scope.get(),
        )
    }
}
