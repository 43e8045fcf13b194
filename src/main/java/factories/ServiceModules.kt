/*
 * Builds the Koin module list for services: a local module with three factory bindings, each built
 * from one dependency resolved by get(), is joined by plus with seven shared modules.
 */
package factories

import app.courier.CourierRepositoryHolder
import app.courier.CourierRepositoryWrapper
import app.di16.AppModules
import app.di20.KoinModules
import app.di22.BasketDiModule
import app.modules.AppModule
import app.service.di.ServiceModule
import di.modules.ModuleDefinitions
import org.koin.dsl.module
import app.order6.StoreListRepository

object ServiceModules {
    val modules = module {
        // factory creates a new instance on every lookup.
        factory {
            CourierRepositoryWrapper(get())
        }
        factory {
            CourierRepositoryHolder(get())
        }
        factory {
            StoreListRepository(get())
        }
    } + listOf(
        KoinModules.appModule,
        BasketDiModule.module,
        AppModule.appModule,
        di10.PromoModule.module,
        ServiceModule.module,
        AppModules.appModule,
        ModuleDefinitions.module,
    )
}
