/*
 * Declares the Koin module that binds BasketRepository to BasketRepositoryImpl, built anew per
 * request, and holds one BasketCoordinator.
 */
package app.di5

import app.basket2.BasketCoordinator
import basket.BasketRepository
import app.basket2.BasketRepositoryImpl
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val appModule = module {
    factory<BasketRepository> {
        BasketRepositoryImpl(
            basketApi = get(),
            basketDataSource = get(),
            inventoryRepository = get(),
            errorQueueRepository = get(),
            eventLogger = get(),
            nonFatalLogger = get(),
            syneTorRepository = get(),
            setCustomAttributeInteractor = get()
        )
    }
    // singleOf resolves the constructor arguments from the graph and reuses one instance for the
    // Koin application's lifetime.
    singleOf(::BasketCoordinator)
}
