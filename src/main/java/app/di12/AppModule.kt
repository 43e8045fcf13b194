/*
 * Koin module that registers RemoteMenuOptionsSource as a factory, with ServiceFactoryBuilder
 * adding MenuOptionsSource as an extra binding.
 */
package app.di12

import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module
import remoteconfig.menu.RemoteMenuOptionsSource

val appModule: Module = module {
    factory<RemoteMenuOptionsSource>(definition = ServiceFactoryLambda())
        .onOptions(ServiceFactoryBuilder.instance)
}
