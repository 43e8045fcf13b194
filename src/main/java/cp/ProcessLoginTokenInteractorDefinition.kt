/*
 * Koin factory that builds a ProcessLoginTokenInteractor from five dependencies resolved in the
 * given scope, ignoring the parameters.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.BasketSyncRunner
import auth.AuthorizeClient
import app.session.ClearUserDataInteractor
import app.session.ProcessLoginTokenInteractor
import app.session.ResetUserDataUseCase
import app.token2.TokenRepository

internal class ProcessLoginTokenInteractorDefinition : Function2<Scope, ParametersHolder, ProcessLoginTokenInteractor> {
    /**
     * `synchronizeUserDataInteractor` receives ResetUserDataUseCase and
     * `synchronizeBasketDataInteractor` receives BasketSyncRunner.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = ProcessLoginTokenInteractor(
        tokenRepository = p1.get<TokenRepository>(),
        authorizeClient = p1.get<AuthorizeClient>(),
        clearUserDataInteractor = p1.get<ClearUserDataInteractor>(),
        synchronizeUserDataInteractor = p1.get<ResetUserDataUseCase>(),
        synchronizeBasketDataInteractor = p1.get<BasketSyncRunner>(),
    )
}
