/*
 * Builds the registration view model from eight dependencies resolved from the Koin scope. These
 * cover authorization handling and refresh, loading and updating the profile, the login flow,
 * saving a deal, error reporting and analytics. Caller parameters are unused.
 */
package app.di18

import app.analytics.AnalyticsTracker
import app.register.RegisterViewModel
import app.usecase.SaveDealUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session.AuthorizationHandler
import app.session.LoadProfileUseCase
import app.session.LoginFlow
import app.session.UpdateProfileUseCase
import app.session.RefreshAuthorizationUseCase
import app.errorqueue.ErrorQueueRepository

class KbViewModelFactory : Function2<Scope, ParametersHolder, RegisterViewModel> {
    override fun invoke(provider: Scope, context: ParametersHolder): RegisterViewModel {
        val bindUpdateUserDetailsUseCase = provider.get<RefreshAuthorizationUseCase>()
        val bindLoadUserDetailsUseCase = provider.get<LoadProfileUseCase>()
        val bindAuthorizationHandler = provider.get<AuthorizationHandler>()
        val bindUpdateProfileUseCase = provider.get<UpdateProfileUseCase>()
        val flowLogin = provider.get<LoginFlow>()
        val bindSaveDealUseCase = provider.get<SaveDealUseCase>()
        val errorQueueDatabase = provider.get<ErrorQueueRepository>()
        val registerCoreDomainService = provider.get<AnalyticsTracker>()
        // Argument order differs from fetch order. The analytics tracker, fetched last, is passed
        // first, and RefreshAuthorizationUseCase, fetched first, is passed last. Only the
        // positions in this call matter, so change them only together with the constructor.
        return RegisterViewModel(
            registerCoreDomainService,
            bindSaveDealUseCase,
            errorQueueDatabase,
            bindAuthorizationHandler,
            flowLogin,
            bindLoadUserDetailsUseCase,
            bindUpdateProfileUseCase,
            bindUpdateUserDetailsUseCase
        )
    }
}
