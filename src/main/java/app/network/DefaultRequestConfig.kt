package app.network

import app.network2.LanguageProvider
import mv.f_2

class DefaultRequestConfig(
    private val host: String,
    private val languageProvider: LanguageProvider,
    private val appVersion: String
) : (f_2.a_2) -> Unit {
    override fun invoke(defaultRequest: f_2.a_2) {
        // The host is set first, and DefaultUrlConfig is applied to the URL builder after it.
        defaultRequest.b.b = host
        defaultRequest.b.apply(DefaultUrlConfig)
        // Culture is read from the provider on every request, so a language change affects the
        // next call.
        rv.k_2.a(defaultRequest, "Culture", languageProvider.current())
        // With appVersion "2.1", the Version header becomes "n:a:2.1".
        rv.k_2.a(defaultRequest, "Version", "n:a:$appVersion")
    }
}
