package app.inventory.jobs

import testing.signedIn
import testing.WithStubBackend
import agecheck.AgeVerificationDataSource
import agecheck.AgeVerificationRepositoryImpl
import androidx.test.core.app.ApplicationProvider
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.di9.CachedInventoryDefinition
import app.di9.ItemRepositoryDefinition
import app.di9.ItemUseCaseDefinition
import app.di9.ListDefinition
import app.di9.LocalSettingsRepositoryDefinition
import app.di9.PreferencesDefinition
import app.di9.RepositoryDefinition
import app.di9.SavedInventoryDefinition
import app.di9.StoredInventoryDefinition
import app.migration.AppDataStores
import app.settings4.SettingsRepository
import app.sort.CacheMode
import app.sort.InventoryRepository
import io.AgeVerificationRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import logging.NonFatalLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import synetor.SyneTorRepository

/** The catalogue repository, as RepositoryDefinition builds it, serves the stub server's products: fetched, and saved then observed. */
@RunWith(RobolectricTestRunner::class)
class InventoryRepositoryFromStubServerTest : WithStubBackend() {
    private val logger = object : NonFatalLogger { override fun logException(e: Exception) = throw e }

    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun servesTheCataloguesProducts() = runBlocking {
        val client = signedIn()
        val deps = module {
            single { client }
            single<NonFatalLogger> { this@InventoryRepositoryFromStubServerTest.logger }
            single<DataStoreProvider> { AppDataStores(ApplicationProvider.getApplicationContext()) }
            single { Base64Codec() }
            single<SettingsRepository> { fake { if (it == "getSettings") flowOf(null) else "" } }
            single<SyneTorRepository> { fake { if (it == "getSyneTorId") 1L else null } }
            single<AgeVerificationRepository> { AgeVerificationRepositoryImpl(AgeVerificationDataSource()) }
            single(definition = ItemRepositoryDefinition())
            single(definition = ItemUseCaseDefinition())
            single(definition = ListDefinition())
            single(definition = LocalSettingsRepositoryDefinition())
            single(definition = CachedInventoryDefinition())
            single(definition = StoredInventoryDefinition())
            single(definition = SavedInventoryDefinition())
            single(definition = PreferencesDefinition())
            single<InventoryRepository> { RepositoryDefinition.instance(this, it) }
        }
        val repository = koinApplication { modules(app.di13.module, deps) }.koin.get<InventoryRepository>()

        val newOnes = repository.fetchItems(CacheMode.NEW)
        assertEquals(backend.server.catalogue.products.filter { it.isNew }.map { it.ean }, newOnes.map { it.ean })

        // as the full sync saves the best sellers, the home reads them back from the store
        val hits = (repository as InventoryRepositoryImpl).inventoryApi.getSpecialProducts(1L, CacheMode.HIT)
        repository.saveInventoryProducts(hits)
        val observed = withTimeout(10_000) { repository.observeProducts(CacheMode.HIT).first { it.isNotEmpty() } }
        assertEquals(backend.server.catalogue.products.filter { it.promo == "TopSprzedazy" }.map { it.title }, observed.map { it.title })
    }
}
