/*
 * Creates another new OrderStateSyncScheduler with no dependencies, the same body as
 * OrderSyncSchedulerSingleton; the scope and parameters go unused.
 */
package app.di19

import app.order3.OrderStateSyncScheduler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SecondOrderSyncSchedulerSingleton : (Scope, ParametersHolder) -> OrderStateSyncScheduler {

  override fun invoke(scope: Scope, parameters: ParametersHolder): OrderStateSyncScheduler {
    return OrderStateSyncScheduler()
  }
}
