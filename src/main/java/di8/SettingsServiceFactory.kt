package di8

import app.capture.DataStoreProvider
import app.capture.Base64Codec
import app.pushtoken.SettingsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика для создания экземпляров сервисов настроек
 */
val SettingsServiceFactory: (Scope, ParametersHolder) -> SettingsService = {
    scope, params ->
    val dataStoreProvider = scope.get<DataStoreProvider>()
    val dataStoreSecurity = scope.get<Base64Codec>()
    SettingsService(
        dataStore = dataStoreProvider.getPushDataStore(),
        key = SettingsService.SETTINGS_KEY,
        defaultSettings = SettingsService.DEFAULT_SETTINGS_KEY,
        security = dataStoreSecurity
    )
}
