/*
 * Builds a new OrderEventHandler from the OrderRepository resolved in the given scope, ignoring
 * parameters.
 */
package app.di16

import app.usecase2.OrderEventHandler
import app.repository.OrderRepository

val SettingsPresenterFactory = { scope: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
	val params: OrderRepository = scope.get(OrderRepository::class)
	OrderEventHandler(params)
}
