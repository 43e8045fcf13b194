/*
 * Koin modules and a stock helper for catalogue tests. catalogModule wires the real di9
 * definitions over a given client, with settings and dark store faked. emptyBasketModule fakes the
 * basket-side interfaces by method name. saveServerStock stores dark store 1's stock from the
 * repository's own API.
 */
package testing

import agecheck.AgeVerificationDataSource
import agecheck.AgeVerificationRepositoryImpl
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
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
import app.errorqueue.ErrorQueueRepository
import app.errors.ErrorQueue
import app.inventory.jobs.InventoryRepositoryImpl
import app.migration.AppDataStores
import app.processing2.Stock
import app.settings4.SettingsRepository
import app.sort.InventoryRepository
import app.stock.model.toStocksModel
import auth.AuthorizeClient
import io.AgeVerificationRepository
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.koin.core.module.Module
import org.koin.dsl.module
import synetor.SyneTorRepository

/** A NonFatalLogger that fails the test with what it is given. */
val failingLogger = object : NonFatalLogger { override fun logException(e: Exception) = throw e }

/** The catalogue repository as RepositoryDefinition builds it (di9), over [client], for the dark store 1 and no shop settings. */
fun catalogModule(client: AuthorizeClient): Module = module {
    single { client }
    // Any non-fatal exception the graph reports is rethrown, failing the test.
    single<NonFatalLogger> { failingLogger }
    single<DataStoreProvider> { AppDataStores(ApplicationProvider.getApplicationContext()) }
    single { Base64Codec() }
    // getSettings answers a flow of null, meaning no shop settings. Every other settings method
    // answers an empty string.
    single<SettingsRepository> { fake { if (it == "getSettings") flowOf(null) else "" } }
    // getSyneTorId answers 1, which pins the dark store to 1. Other methods answer null.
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
    // The inventory repository comes from RepositoryDefinition's factory, which is given this
    // scope and the definition's parameters to resolve the singles above.
    single<InventoryRepository> { RepositoryDefinition.instance(this, it) }
}

/** The basket side of the catalogue's screens: an empty basket, nothing queued, no address chosen. */
fun emptyBasketModule(): Module = module {
    // observeBasket answers a flow of null, an empty basket. Every other basket call answers null.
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
}

/** The dark store's stock saved, as the full inventory sync does first. */
fun InventoryRepository.saveServerStock() = runBlocking {
    // The cast requires the graph's InventoryRepository to be InventoryRepositoryImpl; any other
    // implementation throws ClassCastException.
    val repository = this@saveServerStock as InventoryRepositoryImpl
    // Fetches dark store 1's stocks and saves each one as a Stock of EAN and quantity. The !!
    // throws if the response carries no value.
    repository.saveInventory(repository.inventoryApi.getInventoryStocks(1L).value!!.toStocksModel().stocks.map { Stock(it.ean, it.quantity) })
}
