/*
 * Wraps the scope's InventorySync in a BasketQueueManagerHolder as its basketQueueManager
 * argument; passed parameters are ignored.
 */
package app.di.core

import app.data.BasketQueueManagerHolder
import app.data.InventorySync
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BasketQueueManagerHolderFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BasketQueueManagerHolder(basketQueueManager = scope.get<InventorySync>())
    }
}
