package app.di19

import app.tips.TipsRepositoryImpl
import app.api.TipsApi
import app.tips.TipsViewModel
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module

val coreModule = module {
    factory(definition = DataStoreFactory()).onOptions()
    // The tips endpoints are a Ktor client class (AuthorizeClient + NonFatalLogger), not a
    // Retrofit interface.
    factory(definition = AltRepositoryFactory)
    factory {
        TipsRepositoryImpl(get<TipsApi>(), get<TipsViewModel>())
    }.onOptions(ListFieldInitializer)
    // Shared by every repository the factory above builds.
    single(definition = DataStoreSingleton())
    // One tips store holder for the app's life, built from the default tips and the saved tip
    // value stores.
    single(definition = CompositeStoreSingleton()).onOptions()
}
