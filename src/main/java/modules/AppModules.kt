/*
 * Registers a named anonymous HTTP client factory and a singleton AnonymousApi built on it.
 */
package modules

import app.api.AnonymousApi
import app.network.HttpClientFactory
import app.remote.api.AppApiImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appModule = module {
    factory(named("anonymous")) {
        HttpClientFactory.createHttpClient(
            errorQueueRepository = get(),
            appVersionName = get(named("APP_VERSION_NAME")),
            userAgent = get(named("USER_AGENT")),
            baseHost = get(named("BASE_HOST")),
            currentLanguageProvider = get()
        )
    }
    // single builds AppApiImpl once, so it keeps the first anonymous client it resolves even
    // though that client's definition is a factory.
    single<AnonymousApi> { AppApiImpl(get(named("anonymous")), get()) }
}
