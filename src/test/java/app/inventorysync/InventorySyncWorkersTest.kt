package app.inventorysync

import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di18.AppKoinStarter
import app.session2.BasketDataSynchronizer
import app.settings4.SettingsRepository
import app.sort.InventoryRepository
import com.valtalia.inventory_datasource.synchronization.full.FullInventorySynchronizationWorker
import com.valtalia.inventory_datasource.synchronization.stocks.StocksSynchronizationWorker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import synetor.SyneTorRepository
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend
import testing.idleUntil

/** The sync workers, run by the WorkManager AppKoinStarter sets up with Koin's worker factory: the full sync fills the local caches with the server's categories and stock; the stocks sync brings a later stock change into the categories, and a failed stock fetch fails it and keeps the last stock. */
@RunWith(ManifestProvidersTestRunner::class)
class InventorySyncWorkersTest : WithStubBackend() {
    private fun run(worker: Class<out ListenableWorker>): WorkInfo.State? {
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        val request = OneTimeWorkRequest.Builder(worker).build()
        workManager.enqueue(request)
        idleUntil { workManager.getWorkInfoById(request.id).get()?.state?.isFinished == true }
        return workManager.getWorkInfoById(request.id).get()?.state
    }

    @Test
    fun theWorkersFillTheLocalCaches() {
        // As on a phone, the app runs in its default process (WorkManager's in-process scheduler runs only there).
        RuntimeEnvironment.getApplication().applicationInfo.processName = RuntimeEnvironment.getApplication().packageName
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        koin.get<BasketDataSynchronizer>() // as at start: it picks the dark store
        idleUntil { koin.get<SyneTorRepository>().getSyneTorId() != null }
        val server = backend.server
        val repository = koin.get<InventoryRepository>()
        // The full sync needs the shop settings stored; MainViewModel's start stores them (SdkVersionCheck), and this test starts no MainActivity (README).
        runBlocking { koin.get<SettingsRepository>().saveSettings() }
        server.failNext("/api/inventory/settings") // a failed fetch keeps the stored settings, which the full sync reads
        runBlocking { koin.get<SettingsRepository>().saveSettings() }

        assertEquals(WorkInfo.State.SUCCEEDED, run(FullInventorySynchronizationWorker::class.java))
        val categories = runBlocking { repository.categories().first() }
        assertEquals(server.catalogue.products.map { it.category.replaceFirstChar { c -> c.uppercase() } }.toSet(), categories.map { it.name }.toSet())
        assertEquals(server.shop.stock.toMap(), runBlocking { repository.observeStock().first() }.associate { it.ean to it.quantity })

        val milk = server.catalogue.products.first().ean
        server.shop.stock[milk] = 1 // orders elsewhere took the rest
        assertEquals(WorkInfo.State.SUCCEEDED, run(StocksSynchronizationWorker::class.java))
        val products = runBlocking { repository.categories().first() }.flatMap { it.subCategories.orEmpty() }.flatMap { it.products.orEmpty() }
        assertEquals(1, products.first { it.ean == milk }.quantity)

        server.shop.stock[milk] = 0
        server.failNext("/api/inventory/${koin.get<SyneTorRepository>().getSyneTorId()}/stocks/extended")
        assertEquals(WorkInfo.State.FAILED, run(StocksSynchronizationWorker::class.java))
        val kept = runBlocking { repository.categories().first() }.flatMap { it.subCategories.orEmpty() }.flatMap { it.products.orEmpty() }
        assertEquals(1, kept.first { it.ean == milk }.quantity)
    }
}
