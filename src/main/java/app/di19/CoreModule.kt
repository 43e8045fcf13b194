package app.di19

import app.api.TipsApi
import app.tips.SavedTipValueDataSource
import app.tips.TipsDataSource
import app.player.TipsRepository
import app.tips.TipsRepositoryImpl
import app.tips.TipsViewModel
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.onOptions
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import retrofit2.Retrofit

val coreModule = module {
    factory {
        SavedTipValueDataSource(get())
    }.onOptions()
    factory {
        val retrofit = get<Retrofit>()

        retrofit.create(
            TipsApi::class.java,
        )
    }
    factory {
        val tipsApi = get<TipsApi>()
        val tipsDataStore = get<TipsDataSource>()
        val savedTipValueDataSource = get<SavedTipValueDataSource>()

        TipsRepositoryImpl(tipsApi, tipsDataStore, savedTipValueDataSource)
    }.onOptions {
        bind<TipsRepository>()
    }
    // Shared by every repository the factory above builds.
    singleOf(::TipsDataSource)
    // One view model for the app's life. It keeps the single TipsRepositoryImpl it was built with,
    // not a fresh factory instance.
    single {
        val tipsRepositoryImpl = get<TipsRepositoryImpl>()

        TipsViewModel(tipsRepositoryImpl)
    }.onOptions()
}
