/*
 * Creates another new OrderErrorDataSource with no dependencies, the same body as
 * OrderErrorDataSourceSingleton; the scope and parameters go unused.
 */
package app.di19

import app.order3.OrderErrorDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SecondOrderErrorDataSourceSingleton : (Scope, ParametersHolder) -> OrderErrorDataSource {

  override fun invoke(scope: Scope, parameters: ParametersHolder): OrderErrorDataSource {
    return OrderErrorDataSource()
  }
}
