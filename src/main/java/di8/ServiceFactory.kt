package di8

import app.push.PushTokenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика для создания экземпляров PushTokenRepository
 */
val ServiceFactory: (Scope, ParametersHolder) -> PushTokenRepository = {
    scope, params ->
    PushTokenRepository(
        settingsService = scope.get(),
        userApi = scope.get()
    )
}
