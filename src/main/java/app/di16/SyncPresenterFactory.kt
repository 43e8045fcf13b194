package app.di16

import app.usecase2.ReopenOrderUseCase
import app.repository.OrderRepository

/**
 * Resolves OrderRepository from the scope per call and ignores the parameters.
 */
val SyncPresenterFactory = { scope: h00.b_2, _: e00.a_2 ->
	val params: OrderRepository = scope.a(null, OrderRepository::class, null)
	ReopenOrderUseCase(params)
}
