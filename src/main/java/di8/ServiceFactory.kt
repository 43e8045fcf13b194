package di8

import app.push.PushTokenRepository
import app.pushtoken.PushTokenRepositoryImpl
import app.pushtoken.SettingsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика для создания экземпляров PushTokenRepository
 */
val ServiceFactory: (Scope, ParametersHolder) -> PushTokenRepository = {
    scope, params ->
    PushTokenRepositoryImpl(
        pushDataStore = scope.get<SettingsService>(),
        userApi = scope.get()
    )
}
