/*
 * Registers two Koin singletons, a PreferenceSource and a TokenRepository, each built by its own
 * definition object when first requested.
 */
package app.di11

import app.token2.TokenRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import app.preference.PreferenceSource

object AppModule {
    val module: Module =
        module {
            single<PreferenceSource>(definition = PreferencesDefinition)
            single<TokenRepository>(definition = ServiceDefinition)
        }
}
