package app.network

import app.errorqueue.ErrorQueueRepository
import gv.g_2
import kv.d_2
import app.network2.LanguageProvider
import mv.e1_2
import mv.w_2

class HttpClientConfig(private val errorQueue: ErrorQueueRepository,
                       private val languageProvider: LanguageProvider,
                       private val host: String,
                       private val appVersion: String,
                       private val userAgent: String) : (g_2<d_2>) -> Unit {
    override fun invoke(config: g_2<d_2>) {
        // The g flag is set to true before any plugin is installed.
        config.g = true
        config.a(mv.f_2.b, mv.h_2(DefaultRequestConfig(host, languageProvider, appVersion)))
        // The installer gets this same config object because it replaces config.d, chaining the
        // timeouts onto the existing engine setup.
        config.a(ov.b_2.c, PluginInstaller(config))
        config.a(pv.f_2.e, LoggingConfig)
        config.a(e1_2.b, HostConfig(userAgent))
        // Each entry is compared with its digits removed, so "//" marks where a numeric id sat in
        // the real path.
        config.a(w_2.d, ResponseValidatorConfig(errorQueue, listOf(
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
