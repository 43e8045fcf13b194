package app.di9

import app.inventory.jobs.ItemRepository
import app.inventory.jobs.ItemUseCase
import app.inventory.jobs.JobDetailsUseCase
import app.inventory.jobs.JobUpdateUseCase
import app.inventory.jobs.JobsRepository
import app.inventory.jobs.JobsUseCase
import app.inventory.jobs.ListUseCase
import app.inventory.jobs.StocksDataStore
import app.recommendations.BestsellersDataSource
import app.flow.SyncTimestampDataStore
import inventorysync.SyncTimestampRepository
import app.flow.SyncTimestampRepository as SyncTimestampRepositoryImpl
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Koin resolves each get() from these bindings; singleOf keeps one instance for the app's
 * lifetime, while factory and factoryOf build a new one on every request.
 */
val appModule = module {
    factory { BestsellersDataSource(get()) }

    singleOf(::SyncTimestampDataStore)

    // Consumers must ask for SyncTimestampRepository, since the implementation is only registered
    // under that interface.
    factoryOf(::SyncTimestampRepositoryImpl) { bind<SyncTimestampRepository>() }

    singleOf(::JobsRepository)

    singleOf(::ItemRepository)

    singleOf(::JobsUseCase)

    singleOf(::JobDetailsUseCase)

    singleOf(::JobUpdateUseCase)

    // Registered as a single so every consumer shares one StocksDataStore instance.
    singleOf(::StocksDataStore)

    singleOf(::ListUseCase)

    singleOf(::ItemUseCase)
}
