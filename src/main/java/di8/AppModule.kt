/*
 * Koin module with one shared SettingsService and a factory for PushTokenRepository.
 */
package di8

import app.push.PushTokenRepository
import app.pushtoken.SettingsService
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module

/**
 * Конкретные определения модулей приложения
 */
object AppModule {

    // --- Модуль настроек ---

    @JvmField
    val module = module {
        single<SettingsService>(definition = SettingsServiceFactory)
        // The factory gives a new instance on each lookup, and CopyListSetter then changes the
        // definition's secondary types.
        factory<PushTokenRepository>(definition = ServiceFactory).onOptions(CopyListSetter)
    }
}
