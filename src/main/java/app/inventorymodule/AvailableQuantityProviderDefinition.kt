/*
 * Builds an AvailableQuantityProvider for the Koin container by resolving a BasketRepository, an
 * InventorySync and an AvailableQuantitySourceProvider from the calling scope, in that order, and
 * passing them to its constructor. The ParametersHolder argument is not read, so values given at
 * injection time do not change the result.
 */
package app.inventorymodule

import app.basket.availability.AvailableQuantityProvider
import app.basket.availability.AvailableQuantitySourceProvider
import app.data.InventorySync
import basket.BasketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class AvailableQuantityProviderDefinition(arity: Int) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val basketRepository = scope.get<Any>(qualifier = null, clazz = BasketRepository::class, parameters = null)
        val inventorySync = scope.get<Any>(qualifier = null, clazz = InventorySync::class, parameters = null)
        val sourceProvider = scope.get<Any>(qualifier = null, clazz = AvailableQuantitySourceProvider::class, parameters = null)
        // Each lookup returns Any and is cast to the constructor's parameter type here; if one of
        // the three types is not registered, scope.get fails before any object is built.
        return AvailableQuantityProvider(basketRepository as BasketRepository, inventorySync as InventorySync, sourceProvider as AvailableQuantitySourceProvider)
    }
}
