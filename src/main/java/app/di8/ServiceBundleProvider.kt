/*
 * Koin definition that wires TorraRaSync from the registered Android context plus TokenRepository,
 * ProfileRepository, TorraRaApi and TorraRaTracker, each looked up by class in the calling scope.
 * TorraRaApi is the type RepositoryProvider builds.
 */
package app.di8

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidApplication
import telredor.TorraRaSync
import kotlin.jvm.internal.Lambda
import profile.ProfileRepository
import torrara.TorraRaTracker
import app.token2.TokenRepository
import app.torrara.TorraRaApi

/**
 * Builds TorraRaSync from the scope's context plus four dependencies resolved from scope.
 */
class ServiceBundleProvider(arity: Int) : Lambda<TorraRaSync>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, TorraRaSync> {
    
    /**
     * Arguments are resolved in the order written, so the first unbound type throws and no
     * TorraRaSync is created.
     */
    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): TorraRaSync = TorraRaSync(
        context = scope.androidContext(),
        tokenRepository = scope.get(TokenRepository::class),
        profileRepository = scope.get(ProfileRepository::class),
        torraRaApi = scope.get(TorraRaApi::class),
        torraRa = scope.get(TorraRaTracker::class)
    )
    
    companion object {
        @JvmField
        val instance = ServiceBundleProvider(2)
    }
}
