/*
 * Builds the login view model from nine dependencies resolved from the Koin scope. These cover
 * profile reading and updating, clearing authorization and profile, login tokens, the
 * authorization provider, saving a deal, error reporting and analytics. No caller parameters are
 * read.
 */
package app.di18

import app.analytics.AnalyticsTracker
import app.auth.LoginViewModel
import app.usecase.SaveDealUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session.AuthorizationProvider
import app.session.ClearAuthorizationUseCase
import app.session.ClearProfileUseCase
import app.session.LoginTokenInteractor
import app.session.ProfileProvider
import app.session.UpdateProfileUseCase
import app.errorqueue.ErrorQueueRepository

class JbViewModelFactory : Function2<Scope, ParametersHolder, LoginViewModel> {
    override fun invoke(provider: Scope, context: ParametersHolder): LoginViewModel {
        val bindProductsUseCase = provider.get<ProfileProvider>()
        val errorQueueDatabase = provider.get<ErrorQueueRepository>()
        val bindClearAuthorizationUseCase = provider.get<ClearAuthorizationUseCase>()
        val bindClearProfileUseCase = provider.get<ClearProfileUseCase>()
        val bindUpdateUserDetailsUseCase = provider.get<UpdateProfileUseCase>()
        val bindLoginTokenInteractor = provider.get<LoginTokenInteractor>()
        val bindAuthorizationProvider = provider.get<AuthorizationProvider>()
        val bindSaveDealUseCase = provider.get<SaveDealUseCase>()
        val registerCoreDomainService = provider.get<AnalyticsTracker>()
        // Fetch order and argument order are the same here. Match each argument to
        // LoginViewModel's parameters by the type in its get call, not by its variable name.
        return LoginViewModel(
            bindProductsUseCase,
            errorQueueDatabase,
            bindClearAuthorizationUseCase,
            bindClearProfileUseCase,
            bindUpdateUserDetailsUseCase,
            bindLoginTokenInteractor,
            bindAuthorizationProvider,
            bindSaveDealUseCase,
            registerCoreDomainService
        )
    }
}
