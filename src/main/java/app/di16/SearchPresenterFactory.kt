/*
 * Resolves OrderRepository from the given scope and wraps it in a new OrderQueryUseCase;
 * parameters go unused.
 */
package app.di16

import app.usecase2.OrderQueryUseCase
import app.repository.OrderRepository

val SearchPresenterFactory = { scope: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
	val params: OrderRepository = scope.get(OrderRepository::class)
	OrderQueryUseCase(params)
}
