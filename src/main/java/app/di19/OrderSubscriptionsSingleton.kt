/*
 * Creates a new OrderSubscriptions that has no dependencies; the scope and parameters passed in
 * are not used.
 */
package app.di19

import app.order3.OrderService as OrderSubscriptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderSubscriptionsSingleton : (Scope, ParametersHolder) -> OrderSubscriptions {

  override fun invoke(scope: Scope, parameters: ParametersHolder): OrderSubscriptions {
    return OrderSubscriptions()
  }
}
