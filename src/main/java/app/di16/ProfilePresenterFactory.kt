package app.di16

import app.usecase2.CloseOrderUseCase
import app.repository.OrderRepository

/**
 * Resolves OrderRepository from the scope per call and ignores the parameters.
 */
val ProfilePresenterFactory = { scope: h00.b_2, _: e00.a_2 ->
	val params: OrderRepository = scope.a(null, OrderRepository::class, null)
	CloseOrderUseCase(params)
}
