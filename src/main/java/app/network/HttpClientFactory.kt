/*
 * Creates the app's HttpClient on the Android engine, configured by HttpClientConfig. The host is
 * the last parameter here but the third constructor argument of HttpClientConfig.
 */
package app.network

import app.errorqueue.ErrorQueueRepository
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import app.network2.LanguageProvider

object HttpClientFactory {
    /**
     * Lets Java callers invoke createHttpClient directly on HttpClientFactory.
     */
    @JvmStatic
    fun createHttpClient(errorQueueRepository: ErrorQueueRepository,
                         currentLanguageProvider: LanguageProvider,
                         appVersionName: String,
                         userAgent: String,
                         baseHost: String): HttpClient = HttpClient(Android, HttpClientConfig(errorQueueRepository,
            currentLanguageProvider,
            baseHost,
            appVersionName,
            userAgent))
}
