/*
 * Builds a BasketSyncRunner around the scope's BasketDataSynchronizer, ignoring the passed
 * parameters; the result is returned typed as Any.
 */
package app.di.core

import app.data.BasketSyncRunner
import app.session2.BasketDataSynchronizer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BasketSyncRunnerFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BasketSyncRunner(basketDataSynchronizer = scope.get<BasketDataSynchronizer>())
    }
}
