/*
 * Builds a LoginViewModel for Koin, resolving all nine collaborators from the scope by their
 * declared parameter types; no injection parameters are read.
 */
package app.di18

import app.auth.LoginViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class LoginViewModelDefinition : Function2<Scope, ParametersHolder, LoginViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): LoginViewModel {
        // Every dependency type must already be registered, or Koin throws when this view model is
        // created.
        return LoginViewModel(
            getSupportedPhoneCodesInteractor = scope.get(),
            errorQueueRepository = scope.get(),
            saveUserLoginDataInteractor = scope.get(),
            requestSmsCodeForLoginInteractor = scope.get(),
            resendSmsCodeInteractor = scope.get(),
            confirmLoginPhoneCodeInteractor = scope.get(),
            getUserLoginDataInteractor = scope.get(),
            sendTorraRaEventInteractor = scope.get(),
            eventLogger = scope.get(),
        )
    }
}
