package app.di16

import app.usecase2.OrderStatusMapper
import app.repository.OrderRepository

/**
 * Resolves OrderRepository from the scope per call and ignores the parameters.
 */
val ShelfPresenterFactory = { scope: h00.b_2, _: e00.a_2 ->
	val params: OrderRepository = scope.a(null, OrderRepository::class, null)
	OrderStatusMapper(params)
}
