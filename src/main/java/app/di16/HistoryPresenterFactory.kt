/*
 * Resolves OrderRepository from the given scope and wraps it in a new OrderSyncUseCase; parameters
 * go unused.
 */
package app.di16

import app.usecase2.OrderSyncUseCase
import app.repository.OrderRepository

val HistoryPresenterFactory = { scope: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
	val params: OrderRepository = scope.get(OrderRepository::class)
	OrderSyncUseCase(params)
}
