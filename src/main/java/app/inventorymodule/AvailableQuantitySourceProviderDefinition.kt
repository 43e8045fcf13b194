/*
 * Resolves a BasketRepository and an InventoryRepository from the Koin scope and builds an
 * AvailableQuantitySourceProvider from them; injection parameters are ignored.
 */
package app.inventorymodule

import app.basket.availability.AvailableQuantitySourceProvider
import app.sort.InventoryRepository
import basket.BasketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class AvailableQuantitySourceProviderDefinition(arity: Int) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val basketRepository = scope.get<Any>(qualifier = null, clazz = BasketRepository::class, parameters = null)
        val inventoryRepository = scope.get<Any>(qualifier = null, clazz = InventoryRepository::class, parameters = null)
        // AvailableQuantityProviderDefinition asks its scope for this type, so this definition has
        // to be reachable from the same scope that definition runs in.
        return AvailableQuantitySourceProvider(basketRepository as BasketRepository, inventoryRepository as InventoryRepository)
    }
}
