package cp

import e00.ParametersHolder
import h00.Scope
import app.data.BasketSyncRunner
import auth.AuthorizeClient
import app.session.ClearUserDataInteractor
import app.session.ProcessLoginTokenInteractor
import app.session.ResetUserDataUseCase
import app.token2.TokenRepository

/**
 * Resolves all five dependencies from the given scope at every call; the parameters are ignored.
 */
internal class ProcessLoginTokenInteractorDefinition : Function2<Scope, ParametersHolder, ProcessLoginTokenInteractor> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = ProcessLoginTokenInteractor(
        tokenRepository = p1.get<TokenRepository>(),
        authorizeClient = p1.get<AuthorizeClient>(),
        clearUserDataInteractor = p1.get<ClearUserDataInteractor>(),
        resetUserDataUseCase = p1.get<ResetUserDataUseCase>(),
        basketSyncRunner = p1.get<BasketSyncRunner>(),
    )
}
