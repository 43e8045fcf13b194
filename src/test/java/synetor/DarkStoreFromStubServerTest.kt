package synetor

import testing.idleUntil
import app.data.BasketStateFlowFactory
import app.di18.AppKoinStarter
import app.session2.BasketDataSynchronizer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import openinghours.OpeningState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend

/** The dark store through AppKoinStarter's graph: with no basket the basket synchroniser looks up the server's default store and caches it, with its opening hours (open: no closed-store notice); a store the server takes off shows its message as the notice. */
@RunWith(ManifestProvidersTestRunner::class)
class DarkStoreFromStubServerTest : WithStubBackend() {
    @Test
    fun theDefaultStoreIsLookedUpAndCached() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        val repository = koin.get<SyneTorRepository>()
        assertEquals(null, repository.getSyneTorId())

        runBlocking { koin.get<BasketDataSynchronizer>().sync() }
        val store = backend.server.catalogue.darkStores.first { it.isDefault }
        idleUntil { repository.getSyneTorId() != null }
        assertEquals(store.id, repository.getSyneTorId())
        val cached = runBlocking { repository.getSyneTorFlow().first() }!!
        assertEquals(store.name, cached.name)
        assertEquals(true, cached.openingTime?.isOpen)
        assertEquals(store.name, runBlocking { repository.fetchSyneTor(store.id.toInt()) }?.name) // a basket's store, by id
        val notice = runBlocking { koin.get<BasketStateFlowFactory>().createStateFlow().first() }
        assertEquals(OpeningState.Unknown::class.java, notice.javaClass)

        store.unavailableMessage = "Closed for stocktaking"
        // synced until it sticks: the synchroniser's own basket collector, started with the graph, may still write the store it fetched before
        idleUntil { runBlocking { koin.get<BasketDataSynchronizer>().sync(); repository.getSyneTorFlow().first() }?.available == false }
        val closed = runBlocking { koin.get<BasketStateFlowFactory>().createStateFlow().first() }
        assertEquals("Closed for stocktaking", (closed as OpeningState.Custom).value)
    }
}
