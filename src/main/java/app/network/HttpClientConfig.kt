/*
 * Builds the Ktor client setup: default host and headers, Gson content negotiation with engine
 * timeouts, logging, the user agent, and error handling that records failures in the shared error
 * queue. HttpClientFactory passes an instance to HttpClient, which calls invoke once while the
 * client is built.
 */
package app.network

import app.errorqueue.ErrorQueueRepository
import io.ktor.client.HttpClientConfig as KtorClientConfig
import io.ktor.client.engine.android.AndroidEngineConfig
import app.network2.LanguageProvider
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging

class HttpClientConfig(private val errorQueue: ErrorQueueRepository,
                       private val languageProvider: LanguageProvider,
                       private val host: String,
                       private val appVersion: String,
                       private val userAgent: String) : (KtorClientConfig<AndroidEngineConfig>) -> Unit {
    override fun invoke(config: KtorClientConfig<AndroidEngineConfig>) {
        // expectSuccess is set to true before any plugin is installed.
        config.expectSuccess = true
        // The language code is read inside the default-request block, so the Culture header
        // follows the provider's current value and is not fixed when the client is built.
        config.install(DefaultRequest, DefaultRequestConfig(host, languageProvider, appVersion))
        // The installer gets this same config object because it replaces the engine config, chaining the
        // timeouts onto the existing engine setup.
        config.install(ContentNegotiation, PluginInstaller(config))
        config.install(Logging, LoggingConfig)
        config.install(UserAgent, HostConfig(userAgent))
        // Paths in this list get no UnknownHostException entry when the connection fails. Both
        // sides are compared with digits removed, so the double slashes stand where ids were:
        // /api/orders/42/ matches /api/orders//, and /api/orders/7 matches /api/orders/.
        config.install(HttpCallValidator, ResponseValidatorConfig(errorQueue, listOf(
            "/api/inventory",
            "/api/inventory//onelastcravings",
            "/api/inventory//specialCategories",
            "/api/inventory//specialCategories//products",
            "/api/inventory//special/",
            "/api/sliders",
            "/api/inventory/promo",
            "/api/inventory//stocks",
            "/api/inventory//full",
            "/api/orders/",
            "/api/ixsavia/default",
            "/api/ixsavia/byid/",
            "/api/users/anonymous",
            "/api/mobileversion",
            "/api/inventory/settings",
            "/api/users/profile",
            "/api/addresses",
            "/api/favourites",
            "/api/push",
            "/api/orders//",
            "/api/v1/ordertips"
        )))
    }
}
