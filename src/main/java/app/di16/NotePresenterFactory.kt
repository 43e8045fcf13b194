/*
 * Builds a new RefundOrderUseCase from the OrderRepository resolved in the given scope, ignoring
 * parameters.
 */
package app.di16

import app.usecase2.RefundOrderUseCase
import app.repository.OrderRepository

val NotePresenterFactory = { scope: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
	val params: OrderRepository = scope.get(OrderRepository::class)
	RefundOrderUseCase(params)
}
