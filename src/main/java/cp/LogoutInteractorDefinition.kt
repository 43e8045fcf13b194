/*
 * Koin factory, declared as a single object, that builds a LogoutInteractor from ten dependencies
 * resolved in the given scope; the parameters are ignored.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.BasketSyncRunner
import profile.ProfileRepository
import app.processing.ProcessingStateHolder
import auth.AuthorizeClient
import app.session.ClearUserDataInteractor
import app.session.LogoutInteractor
import app.session.PushTokenUseCase
import app.session.ResetUserDataUseCase
import app.errorqueue.ErrorQueueRepository
import ageverification.interactors.SetAgeVerificationStateInteractor
import app.token2.TokenRepository

internal object LogoutInteractorDefinition : Function2<Scope, ParametersHolder, LogoutInteractor> {
    /**
     * Parameter names differ from the bound types: `accountTypeRepository` takes
     * ProcessingStateHolder, `synchronizeUserDataInteractor` takes ResetUserDataUseCase,
     * `synchronizeBasketDataInteractor` takes BasketSyncRunner, `unregisterPushTokenInteractor`
     * takes PushTokenUseCase and `errorQueueManager` takes ErrorQueueRepository.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = LogoutInteractor(
        accountTypeRepository = p1.get<ProcessingStateHolder>(),
        authorizeClient = p1.get<AuthorizeClient>(),
        tokenRepository = p1.get<TokenRepository>(),
        clearUserDataInteractor = p1.get<ClearUserDataInteractor>(),
        synchronizeBasketDataInteractor = p1.get<BasketSyncRunner>(),
        synchronizeUserDataInteractor = p1.get<ResetUserDataUseCase>(),
        unregisterPushTokenInteractor = p1.get<PushTokenUseCase>(),
        setAgeVerificationStateInteractor = p1.get<SetAgeVerificationStateInteractor>(),
        errorQueueManager = p1.get<ErrorQueueRepository>(),
        profileRepository = p1.get<ProfileRepository>(),
    )
}
