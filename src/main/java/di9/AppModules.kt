/*
 * Koin module building a fresh BargainsApi and DealsRepository on every request, exposing the
 * repository only under the SettingsStore type.
 */
package di9

import app.bargains.BargainsApi
import app.deals2.DealsRepository
import app.store.SettingsStore
import org.koin.dsl.module

val appModule = module {
    factory {
        BargainsApi(
            authorizeClient = get(),
            nonFatalLogger = get()
        )
    }

    factory<SettingsStore> {
        DealsRepository(
            bargainsApi = get(),
            settingsRepository = get()
        )
    }
}
