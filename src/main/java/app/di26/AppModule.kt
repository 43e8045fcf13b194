package app.di26

import app.profile2.ProfileDataStore
import app.profile2.ProfileRepositoryImpl
import d00.onOptions
import i00.module

object AppModule {
    val appModule = module {
        single<ProfileDataStore>(definition = DataStoreServiceLambda).onOptions(null)
        // A new repository on each lookup, also resolvable as ProfileRepository.
        factory<ProfileRepositoryImpl>(definition = ServiceFactoryLambda).onOptions(CopyCollectionLambda)
    }
}
