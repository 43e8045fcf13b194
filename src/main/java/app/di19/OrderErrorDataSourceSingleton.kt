/*
 * Creates a new OrderErrorDataSource that has no dependencies; the scope and parameters passed in
 * are ignored.
 */
package app.di19

import app.order3.OrderErrorDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrderErrorDataSourceSingleton : (Scope, ParametersHolder) -> OrderErrorDataSource {

  override fun invoke(scope: Scope, parameters: ParametersHolder): OrderErrorDataSource {
    return OrderErrorDataSource()
  }
}
