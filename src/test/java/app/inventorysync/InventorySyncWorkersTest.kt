package app.inventorysync

import android.os.Looper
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
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import synetor.SyneTorRepository
import testing.ManifestProvidersTestRunner
import testing.StubBackend

/** The sync workers, run by the WorkManager AppKoinStarter sets up with Koin's worker factory: the full sync fills the local caches with the server's categories and stock; the stocks sync brings a later stock change into the categories. */
@RunWith(ManifestProvidersTestRunner::class)
class InventorySyncWorkersTest {
    private val backend = StubBackend()

    @After
    fun stop() = backend.stop()

    companion object {
        // Firebase Sessions fails on a Firebase thread under Robolectric; keep the JVM.
        private val before = Thread.getDefaultUncaughtExceptionHandler()

        @JvmStatic
        @BeforeClass
        fun keepJvm() = Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }

        @JvmStatic
        @AfterClass
        fun restore() = Thread.setDefaultUncaughtExceptionHandler(before)
    }

    private fun waitUntil(done: () -> Boolean) {
        var tries = 0
        while (!done() && tries++ < 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun run(worker: Class<out ListenableWorker>): WorkInfo.State? {
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        val request = OneTimeWorkRequest.Builder(worker).build()
        workManager.enqueue(request)
        waitUntil { workManager.getWorkInfoById(request.id).get()?.state?.isFinished == true }
        return workManager.getWorkInfoById(request.id).get()?.state
    }

    @Test
    fun theWorkersFillTheLocalCaches() {
        // As on a phone, the app runs in its default process (WorkManager's in-process scheduler runs only there).
        RuntimeEnvironment.getApplication().applicationInfo.processName = RuntimeEnvironment.getApplication().packageName
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        koin.get<BasketDataSynchronizer>() // as at start: it picks the dark store
        waitUntil { koin.get<SyneTorRepository>().getSyneTorId() != null }
        val server = backend.server
        val repository = koin.get<InventoryRepository>()
        // The full sync needs the shop settings stored; nothing in the app stores them yet (README).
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
    }
}
