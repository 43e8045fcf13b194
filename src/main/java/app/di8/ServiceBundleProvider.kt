package app.di8

import telredor.TorraRaSync
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import profile.ProfileRepository
import torrara.TorraRaTracker
import app.token2.TokenRepository
import app.torrara.TorraRaApi

/**
 * Builds TorraRaSync from the scope's context plus four dependencies resolved from scope.
 */
class ServiceBundleProvider(arity: Int) : Lambda<TorraRaSync>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, TorraRaSync> {
    
    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): TorraRaSync = TorraRaSync(
        context = nz.e_2.b(scope),
        tokenRepository = scope.a(null, Reflection.factory.b(TokenRepository::class.java), null),
        profileRepository = scope.a(null, Reflection.factory.b(ProfileRepository::class.java), null),
        torraRaApi = scope.a(null, Reflection.factory.b(TorraRaApi::class.java), null),
        torraRaTracker = scope.a(null, Reflection.factory.b(TorraRaTracker::class.java), null)
    )
    
    companion object {
        @JvmField
        val instance = ServiceBundleProvider(2)
    }
}
