/*
 * Binds AuthorizeClient to ConfigHolder in Koin, resolving three values by qualifier name and the
 * rest by type.
 */
package app.config

import auth.AuthorizeClient
import app.auth.bearer.ConfigHolder
import org.koin.core.qualifier.named
import org.koin.dsl.module

val configModule = module {
    // A factory builds a new ConfigHolder on every resolution, and a missing named definition
    // makes that resolution throw.
    factory<AuthorizeClient> {
        ConfigHolder(
            tokenRepository = get(),
            errorQueueRepository = get(),
            appVersionName = get(named("APP_VERSION_NAME")),
            userAgent = get(named("USER_AGENT")),
            baseHost = get(named("BASE_HOST")),
            currentLanguageProvider = get(),
            nonFatalLogger = get()
        )
    }
}
