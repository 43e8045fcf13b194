package app.shopping

import agecheck.AgeVerificationDataSource
import agecheck.AgeVerificationRepositoryImpl
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountRepositoryImpl
import app.analytics.AnalyticsTracker
import app.analytics3.Outcome
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.di18.ShoppingHomeViewModelDefinition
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
import app.network.HttpClientFactory
import app.network2.LanguageProvider
import app.processing.ProcessingStateHolder
import app.processing2.Stock
import app.session.AccountTypeProvider
import app.settings4.SettingsRepository
import app.sort.CacheMode
import app.sort.InventoryRepository
import app.stock.model.toStocksModel
import auth.AuthorizeClient
import io.AgeVerificationRepository
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import onboarding.OnboardingPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import synetor.SyneTorRepository
import testing.WithStubBackend

/** The buy-it-again view model (as Koin builds it) lists what the stub server's user ordered; adding one without a delivery address opens the address sheet. */
@RunWith(RobolectricTestRunner::class)
class CalneFenFromStubServerTest : WithStubBackend() {
    private val logger = object : NonFatalLogger { override fun logException(e: Exception) = throw e }

    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private fun waitFor(done: () -> Boolean) {
        var tries = 0
        while (!done() && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun orderedProductsListAndAddingAsksForAnAddress() {
        val language = object : LanguageProvider { override fun getLanguageCode() = "pl" }
        val plain = HttpClientFactory.createHttpClient(ErrorQueue(), language, "1.0", "test", "shop.example")
        val token = runBlocking { Regex("\"token\":\"([^\"]+)\"").find(plain.post("api/users/anonymous").bodyAsText())!!.groupValues[1] }
        val authorised = plain.config { install(DefaultRequest) { header("Authorization", "Bearer $token") } }
        val client: AuthorizeClient = object : AuthorizeClient { override fun client() = authorised; override fun reset() = Unit }
        // the user has ordered two bestsellers before
        val user = backend.server.userOf(token)!!
        val bought = backend.server.catalogue.products.filter { it.promo == "TopSprzedazy" && !it.verifyAge }.take(2)
        bought.forEach { backend.server.shop.add(user, it.ean, 1) }
        backend.server.shop.order(user, null, null)

        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val deps = module {
            single { client }
            single<NonFatalLogger> { this@CalneFenFromStubServerTest.logger }
            single<DataStoreProvider> { AppDataStores(context) }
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
            // a guest: the account type is not stored, which the preferences report as a non-fatal
            single<ProcessingStateHolder> { AccountRepositoryImpl(OnboardingPreferences(object : NonFatalLogger { override fun logException(e: Exception) = Unit }, get())) }
            single { AccountTypeProvider(get()) }
            factory(definition = ShoppingHomeViewModelDefinition())
        }
        val koin = koinApplication {
            modules(app.di13.module, app.di21.module, app.di14.storytellerModule, app.koin.module, deps)
        }.koin
        // as the full inventory sync does, the store's stock and best sellers are saved first
        val repository = koin.get<InventoryRepository>() as InventoryRepositoryImpl
        runBlocking {
            val stocks = repository.inventoryApi.getInventoryStocks(1L).value!!.toStocksModel()
            repository.saveInventory(stocks.stocks.map { Stock(it.ean, it.quantity) })
            repository.saveInventoryProducts(repository.inventoryApi.getSpecialProducts(1L, CacheMode.HIT))
        }
        waitFor { repository.itemRepository.bestsellers.value.isNotEmpty() }

        val viewModel = koin.get<ShoppingHomeViewModel>()
        viewModel.onTriggerEvent(ItemsViewAction.Refresh)
        waitFor { viewModel.uiState.value.items.size == bought.size && !viewModel.uiState.value.isPending }
        assertEquals(bought.map { it.title }.sorted(), viewModel.uiState.value.items.map { it.title }.sorted())

        val first = viewModel.uiState.value.items.first()
        viewModel.onTriggerEvent(ItemsViewAction.ItemSelected(first.ean, first.price, first.title, Outcome.Idle, "recent"))
        waitFor { viewModel.uiState.value.openAddressNotProvidedDialog }
        assertTrue(viewModel.uiState.value.openAddressNotProvidedDialog)
        viewModel.onTriggerEvent(ItemsViewAction.Close)
        assertTrue(!viewModel.uiState.value.openAddressNotProvidedDialog)
    }
}
