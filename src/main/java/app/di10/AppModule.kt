/*
 * Koin module: one shared authorization data source, and a fresh authorization repository built on
 * each injection.
 */
package app.di10

import authorization.AuthorizationRepository
import app.authorization.data.AuthorizationDataSource
import org.koin.dsl.module

object AppModule {
    val appModule = module {
        single<AuthorizationDataSource>(definition = SingletonFactory)
        factory<AuthorizationRepository>(definition = FactoryDefinition)
    }
}
