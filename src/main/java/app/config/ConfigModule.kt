package app.config

import app.authorization.AuthorizeClient
import app.configdata.ConfigHolder
import org.koin.core.qualifier.named
import org.koin.dsl.module

val configModule = module {
    // A new ConfigHolder per lookup; the named qualifiers must match string definitions declared
    // elsewhere.
    factory<AuthorizeClient> {
        ConfigHolder(
            tokenRepository = get(),
            errorQueueRepository = get(),
            appVersion = get(named("APP_VERSION_NAME")),
            userAgent = get(named("USER_AGENT")),
            baseHost = get(named("BASE_HOST")),
            languageProvider = get(),
            nonFatalLogger = get()
        )
    }
}
