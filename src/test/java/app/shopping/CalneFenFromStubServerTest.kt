/*
 * Seeds the stub server with a past order of up to two bestsellers. It then builds the
 * buy-it-again view model from the app modules and test modules, and saves the store's stock and
 * special products. A Refresh must list exactly the ordered titles. Selecting one item, with no
 * delivery address stored, raises the address-not-provided flag, and Close lowers it again.
 */
package app.shopping

import testing.idleUntil
import app.account2.AccountRepositoryImpl
import app.analytics3.Outcome
import app.di18.ShoppingHomeViewModelDefinition
import app.inventory.jobs.InventoryRepositoryImpl
import app.processing.ProcessingStateHolder
import app.session.AccountTypeProvider
import app.sort.CacheMode
import app.sort.InventoryRepository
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
import testing.WithStubBackend
import testing.anonymousToken
import testing.catalogModule
import testing.emptyBasketModule
import testing.saveServerStock
import testing.signedIn

/** The buy-it-again view model (as Koin builds it) lists what the stub server's user ordered; adding one without a delivery address opens the address sheet. */
@RunWith(RobolectricTestRunner::class)
class CalneFenFromStubServerTest : WithStubBackend() {
    @Test
    fun orderedProductsListAndAddingAsksForAnAddress() {
        // One anonymous token ties the stub server's user to the signed-in catalogue module, so
        // the app reads that user's orders.
        val token = anonymousToken()
        // the user has ordered two bestsellers before
        val user = backend.server.userOf(token)!!
        // Only bestseller-promo products without age verification. take(2) yields fewer if fewer
        // qualify, and the size check below follows bought.size either way.
        val bought = backend.server.catalogue.products.filter { it.promo == "TopSprzedazy" && !it.verifyAge }.take(2)
        bought.forEach { backend.server.shop.add(user, it.ean, 1) }
        backend.server.shop.order(user, null, null)

        val koin = koinApplication {
            modules(app.di13.module, app.di21.module, app.di14.storytellerModule, app.koin.module, catalogModule(signedIn(token)), emptyBasketModule(), module {
                // a guest: the account type is not stored, which the preferences report as a non-fatal
                single<ProcessingStateHolder> { AccountRepositoryImpl(OnboardingPreferences(object : NonFatalLogger { override fun logException(e: Exception) = Unit }, get())) }
                single { AccountTypeProvider(get()) }
                // A factory, so every get builds a new view model.
                factory(definition = ShoppingHomeViewModelDefinition())
            })
        }.koin
        // as the full inventory sync does, the store's stock and best sellers are saved first
        val repository = koin.get<InventoryRepository>() as InventoryRepositoryImpl
        repository.saveServerStock()
        // Fetches the special products from the API and saves them. The next wait then polls the
        // bestsellers state.
        runBlocking { repository.saveInventoryProducts(repository.inventoryApi.getSpecialProducts(1L, CacheMode.HIT)) }
        // The bestsellers must be filled before the view model is created and refreshed.
        idleUntil { repository.itemRepository.bestsellers.value.isNotEmpty() }

        val viewModel = koin.get<ShoppingHomeViewModel>()
        viewModel.onTriggerEvent(ItemsViewAction.Refresh)
        // Both must hold: the list has reached the ordered count, and the refresh is no longer
        // pending.
        idleUntil { viewModel.uiState.value.items.size == bought.size && !viewModel.uiState.value.isPending }
        assertEquals(bought.map { it.title }.sorted(), viewModel.uiState.value.items.map { it.title }.sorted())

        val first = viewModel.uiState.value.items.first()
        viewModel.onTriggerEvent(ItemsViewAction.ItemSelected(first.ean, first.price, first.title, Outcome.Idle, "recent"))
        idleUntil { viewModel.uiState.value.openAddressNotProvidedDialog }
        assertTrue(viewModel.uiState.value.openAddressNotProvidedDialog)
        // No wait is needed: the flag is expected to be cleared by the time onTriggerEvent
        // returns.
        viewModel.onTriggerEvent(ItemsViewAction.Close)
        assertTrue(!viewModel.uiState.value.openAddressNotProvidedDialog)
    }
}
