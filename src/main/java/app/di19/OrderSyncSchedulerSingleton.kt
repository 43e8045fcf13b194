/*
 * Creates a new OrderStateSyncScheduler that has no dependencies; the scope and parameters passed
 * in are not used.
 */
package app.di19

import app.order3.OrderStateSyncScheduler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrderSyncSchedulerSingleton : (Scope, ParametersHolder) -> OrderStateSyncScheduler {

  override fun invoke(scope: Scope, parameters: ParametersHolder): OrderStateSyncScheduler {
    return OrderStateSyncScheduler()
  }
}
