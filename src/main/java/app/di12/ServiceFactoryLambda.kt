package app.di12

import remoteconfig.RemoteConfigManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import remoteconfig.menu.RemoteMenuOptionsSource

/**
 * Factory body for the menu options source; the parameters holder is ignored.
 */
internal class ServiceFactoryLambda : Function2<Scope, ParametersHolder, RemoteMenuOptionsSource> {

    // Resolves the config manager and builds the menu options source from it.
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteMenuOptionsSource {
        // Resolved with no qualifier, so the default RemoteConfigManager binding must exist in
        // scope.
        val remoteConfigManager: RemoteConfigManager = scope.get(RemoteConfigManager::class, null, null)
        return RemoteMenuOptionsSource(remoteConfigManager)
    }
}
