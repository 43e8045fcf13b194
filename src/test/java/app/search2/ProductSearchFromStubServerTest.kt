package app.search2

import testing.signedIn
import testing.WithStubBackend
import agecheck.AgeVerificationDataSource
import agecheck.AgeVerificationRepositoryImpl
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.di18.ViewModelCreator
import app.di9.CachedInventoryDefinition
import app.di9.ItemRepositoryDefinition
import app.di9.ItemUseCaseDefinition
import app.di9.ListDefinition
import app.di9.LocalSettingsRepositoryDefinition
import app.di9.PreferencesDefinition
import app.di9.RepositoryDefinition
import app.di9.SavedInventoryDefinition
import app.di9.StoredInventoryDefinition
import app.errorqueue.ErrorQueueRepository
import app.errors.ErrorQueue
import app.inventory.jobs.InventoryRepositoryImpl
import app.migration.AppDataStores
import app.processing2.Stock
import app.settings4.SettingsRepository
import app.sort.InventoryRepository
import app.stock.model.toStocksModel
import io.AgeVerificationRepository
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import synetor.SyneTorRepository

/** Typing a query in the search screen's view model (as Koin builds it) lists the stub server's matching products in stock. */
@RunWith(RobolectricTestRunner::class)
class ProductSearchFromStubServerTest : WithStubBackend() {
    private val logger = object : NonFatalLogger { override fun logException(e: Exception) = throw e }

    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun aTypedQueryListsTheMatchingProducts() {
        val client = signedIn()
        val deps = module {
            single { client }
            single<NonFatalLogger> { this@ProductSearchFromStubServerTest.logger }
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
            // the basket side: empty basket, nothing queued, no address chosen
            single<basket.BasketRepository> { fake { if (it == "observeBasket") flowOf(null) else null } }
            single<inventorysync.InventorySynchronizer> { fake { null } }
            single<app.analytics.AdditionalInfoRepository> { fake { null } }
            single<addresses.AddressesRepository> { fake { if (it == "selectedAddressFlow") flowOf(null) else null } }
            single<AnalyticsTracker> { fake { Unit } }
            single<ErrorQueueRepository> { ErrorQueue() }
            single { app.data.InventorySync(get(), get(), get(), get()) }
            single { app.data.BasketQueueManagerHolder(get()) }
            single { addresses2.AddressesPicker(get()) }
            single { basket.AddProductToBasket(get(), get()) }
            single { app.data.BasketItemAdder(get(), get(), get()) }
            single { app.data.BasketDiscountFlowProvider(get()) }
            single { ageverification.interactors.GetVerificationAgeStateInteractor(get()) }
            single { ageverification.interactors.ResetAgeVerificationInteractor(get()) }
            factory(definition = ViewModelCreator)
        }
        val koin = koinApplication {
            modules(app.di13.module, app.di21.module, app.di14.storytellerModule, app.koin.module, deps)
        }.koin
        val repository = koin.get<InventoryRepository>()
        // as the full inventory sync does, the store's stock is saved first
        runBlocking {
            val stocks = (repository as InventoryRepositoryImpl).inventoryApi.getInventoryStocks(1L).value!!.toStocksModel()
            repository.saveInventory(stocks.stocks.map { Stock(it.ean, it.quantity) })
        }

        val viewModel = koin.get<SearchViewModel> { parametersOf("") }
        viewModel.onTriggerEvent(SearchAction.UpdateSearchQuery(TextFieldValue("milk"), SearchType.TextSearchType("milk")))
        var tries = 0
        while (viewModel.uiState.value.requestState != ListStatus.DOWNLOADED && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        val expected = backend.server.catalogue.products.filter { "milk" in it.title.lowercase() || "milk" in it.category }
        assertEquals(ListStatus.DOWNLOADED, viewModel.uiState.value.requestState)
        assertEquals(expected.map { it.title }.sorted(), viewModel.uiState.value.queryResult.map { it.title }.sorted())
    }
}
