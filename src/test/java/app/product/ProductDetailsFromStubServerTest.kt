package app.product

import testing.appUser
import addresses.AddressesRepository
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.di18.AppKoinStarter
import app.productdetails2.ProductDetailsViewModel
import app.session2.BasketDataSynchronizer
import app.sort.InventoryRepository
import delivery.address.Address2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment
import synetor.SyneTorRepository
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend
import testing.idleUntil
import testing.saveServerStock

/** A product's screens, as AppKoinStarter's graph builds them: the server's details show, the favourite toggles on the server, and adding puts it in the server's basket once an address is chosen (before that, the address dialog opens). */
@RunWith(ManifestProvidersTestRunner::class)
class ProductDetailsFromStubServerTest : WithStubBackend() {
    @Test
    fun theProductShowsIsMarkedAndAdded() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        koin.get<BasketDataSynchronizer>() // as at start: it picks the dark store
        idleUntil { koin.get<SyneTorRepository>().getSyneTorId() != null }
        val product = backend.server.catalogue.products.first { !it.verifyAge && it.stock > 0 }
        koin.get<InventoryRepository>().saveServerStock() // as the full inventory sync at start does

        val shown = koin.get<ProductDetailsViewModel> { parametersOf(product.ean) } // ProductDestination's
        idleUntil { !shown.state.value.isLoading }
        assertEquals(product.title, shown.state.value.product?.title)

        val details = koin.get<ProductDetailViewModel> { parametersOf(product.ean) }
        idleUntil { details.uiState.value.product != null }
        runBlocking { ToggleFavouriteAction(details)() }
        idleUntil { details.uiState.value.isFav }
        val user = backend.server.appUser(koin)
        assertEquals(setOf(product.ean), user.favourites)

        val add = AddToBasketAction(details, product.ean, product.price.toFloat(), product.title,
            AnalyticsScreenEvent.ProductViewEvent.instance, Outcome.Idle, "")
        runBlocking { add() }
        assertTrue(details.uiState.value.openAddressNotProvidedDialog)
        val addresses = koin.get<AddressesRepository>()
        runBlocking {
            addresses.createAddress(Address2(0, "Marszalkowska", "10", "Warszawa", null, null, 52.23f, 21.01f, "00-001",
                null, null, null, false, null, false, false, null))
            addresses.sync()
        }
        idleUntil { runBlocking { addresses.selectedAddressFlow().first() } != null }
        runBlocking { add() }
        idleUntil { user.basket.any { it.ean == product.ean && it.quantity == 1 } }
    }
}
