/*
 * Builds a new ArchiveOrderUseCase from the OrderRepository resolved in the given scope, ignoring
 * parameters.
 */
package app.di16

import app.usecase2.ArchiveOrderUseCase
import app.repository.OrderRepository

val DownloadPresenterFactory = { scope: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
	val params: OrderRepository = scope.get(OrderRepository::class)
	ArchiveOrderUseCase(params)
}
