/*
 * Registers a Koin module with one shared ProfileDataStore and a new ProfileRepositoryImpl per
 * request, which can also be resolved as ProfileRepository.
 */
package app.di26

import app.profile2.ProfileDataStore
import app.profile2.ProfileRepositoryImpl
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module

object AppModule {
    val appModule = module {
        single<ProfileDataStore>(definition = DataStoreServiceLambda).onOptions(null)
        factory<ProfileRepositoryImpl>(definition = ServiceFactoryLambda).onOptions(CopyCollectionLambda)
    }
}
