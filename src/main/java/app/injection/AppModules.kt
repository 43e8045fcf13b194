/*
 * Builds the Koin dependency graph for inventory synchronization: shared singletons for the
 * synchronizer, two SyncDependencies holders and WorkManager, plus factories for two WorkManager
 * workers. Each constructor argument is resolved by type through get(), so this module or one of
 * the two appended modules must provide it. Appending those modules turns the value into a list of
 * modules.
 */
package app.injection

import app.inventorysync.SyncDependencies
import app.sync.InventorySyncManager
import com.valtalia.inventory_datasource.synchronization.full.FullInventorySynchronizationWorker
import com.valtalia.inventory_datasource.synchronization.stocks.StocksSynchronizationWorker
import app.di9.appModule as inventoryDataModule
import app.di21.module as inventoryDomainModule
import inventorysync.InventorySynchronizer
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module
import androidx.work.WorkManager

// The synchronization module together with the modules it depends on
val appModules = module {
    // Bound to the InventorySynchronizer interface, so callers that ask for that type receive this
    // one shared InventorySyncManager.
    single<InventorySynchronizer> {
        InventorySyncManager(
            fullInventorySynchronizer = get(),
            stocksSynchronizer = get(),
            syneTorRepository = get(),
            basketRepository = get(),
            syncTimestampRepository = get(),
            eventLogger = get(),
            currentLanguageProvider = get(),
            basketDataSynchronizer = get()
        )
    }

    single {
        SyncDependencies(
            workManager = get(),
            syncTimestampRepository = get(),
            stocksDataStore = get(),
        )
    }

    // Has the same simple name as the holder above but comes from another package, and both
    // receive the same WorkManager singleton.
    single {
        app.sync2.SyncDependencies(
            workManager = get(),
            timestampRepository = get(),
        )
    }

    // Built from the application context, so the Koin container must be started with
    // androidContext.
    single<WorkManager> {
        WorkManager.getInstance(androidContext())
    }

    // params.get(0) takes the WorkerParameters passed in when WorkManager creates the worker.
    worker { params ->
        FullInventorySynchronizationWorker(
            context = androidContext(),
            workerParameters = params.get(0),
            inventoryApi = get(),
            syneTorRepository = get(),
            inventoryRepository = get(),
            syncTimestampRepository = get(),
            stocksDataStore = get(),
            settingsRepository = get(),
            currentLanguageProvider = get(),
        )
    }

    worker { params ->
        StocksSynchronizationWorker(
            context = androidContext(),
            workerParameters = params.get(0),
            inventoryApi = get(),
            syneTorRepository = get(),
            inventoryRepository = get(),
            syncTimestampRepository = get(),
            stocksDataStore = get(),
            errorQueue = get()
        )
    }
} + listOf(inventoryDataModule, inventoryDomainModule)
