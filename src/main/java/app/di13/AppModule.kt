/*
 * Registers inventory bindings in Koin as factories, so every lookup builds a new InventoryApi2
 * from two resolved dependencies.
 */
package app.di13

import inventory.api.InventoryApi
import inventory.api.InventoryApi2
import inventory.api.InventoryApi2 as InventoryHandler
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    // region inventory
    factory<InventoryApi> { InventoryApi2(get(), get()) }
    // InventoryHandler is an alias of InventoryApi2, so this also binds the concrete type.
    factory { InventoryHandler(get(), get()) }
    // endregion
}
