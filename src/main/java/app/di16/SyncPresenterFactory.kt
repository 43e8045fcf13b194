/*
 * Resolves OrderRepository from the given scope and wraps it in a new ReopenOrderUseCase;
 * parameters go unused.
 */
package app.di16

import app.usecase2.ReopenOrderUseCase
import app.repository.OrderRepository

val SyncPresenterFactory = { scope: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
	val params: OrderRepository = scope.get(OrderRepository::class)
	ReopenOrderUseCase(params)
}
