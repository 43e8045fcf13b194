/*
 * Builds a new RegionProvider with no arguments. The app module registers it as the factory for
 * LanguageProvider lookups.
 */
package app.di18

import app.core.RegionProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RegionProviderFactory : Function2<Scope, ParametersHolder, RegionProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegionProvider {
        return RegionProvider()
    }
}
