package app.di16

import app.usecase2.OrderSyncUseCase
import app.repository.OrderRepository

/**
 * Resolves OrderRepository from the scope per call and ignores the parameters.
 */
val HistoryPresenterFactory = { scope: h00.b_2, _: e00.a_2 ->
	val params: OrderRepository = scope.a(null, OrderRepository::class, null)
	OrderSyncUseCase(params)
}
