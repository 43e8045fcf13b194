/*
 * Declares a Koin module with one shared PreferencesRepository built on the settings DataStore,
 * plus a SettingsRepository binding served by AppConfigRepository.
 */
package app.di.core3

import app.capture.DataStoreProvider
import app.config2.AppConfigRepository
import app.settings4.SettingsRepository
import org.koin.core.qualifier.named
import org.koin.dsl.module
import settings.store.PreferencesRepository

val appModule = module {
    single {
        val primaryKey = PreferencesRepository.dataKey
        PreferencesRepository(
            get<DataStoreProvider>().getSettingsDataStore(),
            primaryKey,
            PreferencesRepository.encryptedDataKey,
            get()
        )
    }
    // Being a factory, this builds a new AppConfigRepository on every lookup; baseHost needs a
    // definition bound under the BASE_HOST qualifier.
    factory<SettingsRepository> {
        AppConfigRepository(
            anonymousApi = get(),
            settingsDataSource = get(),
            baseHost = get(qualifier = named("BASE_HOST"))
        )
    }
}
