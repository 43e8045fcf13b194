package app.inventory.jobs

import testing.catalogModule
import testing.signedIn
import testing.WithStubBackend
import app.sort.CacheMode
import app.sort.InventoryRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner

/** The catalogue repository, as RepositoryDefinition builds it, serves the stub server's products: fetched, and saved then observed. */
@RunWith(RobolectricTestRunner::class)
class InventoryRepositoryFromStubServerTest : WithStubBackend() {
    @Test
    fun servesTheCataloguesProducts() = runBlocking {
        val repository = koinApplication { modules(app.di13.module, catalogModule(signedIn())) }.koin.get<InventoryRepository>()

        val newOnes = repository.fetchItems(CacheMode.NEW)
        assertEquals(backend.server.catalogue.products.filter { it.isNew }.map { it.ean }, newOnes.map { it.ean })

        // as the full sync saves the best sellers, the home reads them back from the store
        val hits = (repository as InventoryRepositoryImpl).inventoryApi.getSpecialProducts(1L, CacheMode.HIT)
        repository.saveInventoryProducts(hits)
        val observed = withTimeout(30_000) { repository.observeProducts(CacheMode.HIT).first { it.isNotEmpty() } }
        assertEquals(backend.server.catalogue.products.filter { it.promo == "TopSprzedazy" }.map { it.title }, observed.map { it.title })
    }
}
