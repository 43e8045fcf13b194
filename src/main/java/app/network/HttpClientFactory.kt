package app.network

import app.errorqueue.ErrorQueueRepository
import gv.e_2
import app.network2.LanguageProvider

object HttpClientFactory {
    @JvmStatic
    fun createHttpClient(errorQueueRepository: ErrorQueueRepository,
                         currentLanguageProvider: LanguageProvider,
                         appVersionName: String,
                         userAgent: String,
                         baseHost: String): e_2 = gv.k_2.a(HttpClientConfig(errorQueueRepository,
            currentLanguageProvider,
            baseHost,
            appVersionName,
            userAgent))
}
