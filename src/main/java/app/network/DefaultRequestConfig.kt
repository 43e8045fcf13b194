/*
 * Sets the defaults applied to every request: the configured host, then HTTPS and an optional
 * stubs server through DefaultUrlConfig, plus Culture and Version headers.
 */
package app.network

import app.network2.LanguageProvider
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header

class DefaultRequestConfig(
    private val host: String,
    private val languageProvider: LanguageProvider,
    private val appVersion: String
) : (DefaultRequest.DefaultRequestBuilder) -> Unit {
    override fun invoke(defaultRequest: DefaultRequest.DefaultRequestBuilder) {
        defaultRequest.url.host = host
        // Runs after the host is set, so a stubs.server property overrides that host.
        defaultRequest.url.apply(DefaultUrlConfig)
        defaultRequest.header("Culture", languageProvider.getLanguageCode())
        // Prefixes the version, e.g. 1.2.3 is sent as n:a:1.2.3.
        defaultRequest.header("Version", "n:a:$appVersion")
    }
}
