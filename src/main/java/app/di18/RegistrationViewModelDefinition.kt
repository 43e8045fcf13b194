/*
 * Builds a RegistrationViewModel for Koin from eight scope-resolved collaborators: authorization
 * refresh and handling, profile loading and updating, the login flow, deal saving, error queueing
 * and analytics.
 */
package app.di18

import app.account.RegistrationViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class RegistrationViewModelDefinition : Function2<Scope, ParametersHolder, RegistrationViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): RegistrationViewModel {
        // No injection parameters are read, so callers pass none.
        return RegistrationViewModel(
            refreshAuthorizationUseCase = scope.get(),
            loadProfileUseCase = scope.get(),
            authorizationHandler = scope.get(),
            loginFlow = scope.get(),
            updateProfileUseCase = scope.get(),
            saveDealUseCase = scope.get(),
            errorQueueRepository = scope.get(),
            analyticsTracker = scope.get(),
        )
    }
}
