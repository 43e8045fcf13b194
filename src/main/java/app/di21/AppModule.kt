/*
 * Registers Koin definitions for inventory sync, availability, product search and basket use
 * cases, together with the basket view model. Each `get()` is resolved by the parameter type it
 * fills, at the moment the owning definition is first looked up rather than when the module is
 * loaded. So the order of the entries below does not matter, but every requested type must be
 * defined in some loaded module, or Koin throws when it resolves the lookup.
 */
package app.di21

import app.basket.availability.AvailableQuantityProvider
import app.basket.availability.AvailableQuantitySourceProvider
import app.basket8.BasketViewModel
import org.koin.dsl.module
import inventory.sync.InventorySyncHolder
import inventory.sync.InventorySyncRef
import inventory.sync.SyncTimestampHolder
import app.basket.usecase.BasketDisplayItemsUseCase
import app.basket.usecase.BasketFlowProvider
import app.basket.usecase.BasketRepositoryHolder
import app.basket.usecase.CategorySliderFactory
import app.basket.usecase.ClearanceInventoryHolder
import app.basket.usecase.GetProductDetailsInteractor
import app.basket.usecase.InventoryCountReader
import app.basket.usecase.InventoryFetchDependencies
import app.basket.usecase.InventoryHolder
import app.basket.usecase.InventoryItemsWriter
import app.basket.usecase.InventoryLookup
import app.basket.usecase.InventoryProcessingCoordinator
import app.basket.usecase.InventoryQueryInteractor
import app.basket.usecase.InventoryStockChecker
import app.basket.usecase.NewItemsUseCase
import app.basket.usecase.ProcessingStateCoordinator
import app.basket.usecase.ProcessingStateMergeInteractor
import app.basket.usecase.ProductDetailsMerger
import app.basket.usecase.ProductMergeHolder
import app.basket.usecase.ProductSearchInteractor
import app.basket.usecase.ProductsByHitLoader
import app.basket.usecase.PromoItemsUseCase
import app.basket.usecase.RefillInventoryHolder
import app.basket.usecase.ReserveInventoryHolder

// Every dependency is created anew on each lookup, except the view model, which is shared.
@JvmField
val module = module {
    // These thirty `factory` entries give a fresh instance per lookup. Any of them injected into
    // the single view model is therefore built once for it and kept for the container's lifetime.
    factory { InventorySyncHolder(get()) }
    factory { InventorySyncRef(get()) }
    factory { SyncTimestampHolder(get()) }
    factory { CategorySliderFactory(get(), get()) }
    // Three `get()` calls mean Koin resolves three separate constructor parameters. A missing
    // definition for any one of them fails the whole construction.
    factory { AvailableQuantityProvider(get(), get(), get()) }
    factory { AvailableQuantitySourceProvider(get(), get()) }
    factory { ProductSearchInteractor(get(), get()) }
    factory { PromoItemsUseCase(get(), get()) }
    factory { NewItemsUseCase(get(), get()) }
    factory { ProductsByHitLoader(get(), get()) }
    factory { ProcessingStateMergeInteractor(get()) }
    factory { ProductDetailsMerger(get(), get()) }
    factory { GetProductDetailsInteractor(get()) }
    factory { BasketFlowProvider(get(), get(), get(), get()) }
    factory { BasketDisplayItemsUseCase(get(), get(), get()) }
    factory { BasketRepositoryHolder(get()) }
    factory { InventoryItemsWriter(get(), get()) }
    // This entry uses a fully qualified name instead of an import. As a factory, it builds a new
    // instance on every injection.
    factory { api.ProductRecommendationsApi(get(), get()) }
    factory { ProductMergeHolder(get(), get()) }
    factory { InventoryQueryInteractor(get()) }
    factory { InventoryFetchDependencies(get(), get()) }
    factory { InventoryHolder(get()) }
    factory { ReserveInventoryHolder(get(), get()) }
    factory { InventoryProcessingCoordinator(get(), get()) }
    factory { ProcessingStateCoordinator(get(), get()) }
    factory { InventoryLookup(get()) }
    factory { ClearanceInventoryHolder(get(), get()) }
    factory { RefillInventoryHolder(get(), get()) }
    factory { InventoryStockChecker(get()) }
    factory { InventoryCountReader(get()) }
    // Named arguments tie each resolved dependency to its parameter explicitly. Reordering the
    // constructor's parameters therefore does not silently swap same-typed values.
    single {
        BasketViewModel(
            basketRepository = get(),
            inventoryRepository = get(),
            basketQueueManager = get(),
            productAvailableQuantitySourceProvider = get()
        )
    }
}
