package app.di16

import app.usecase2.ChargePaymentUseCase
import app.repository.PaymentRepository

/**
 * Resolves PaymentRepository from the scope per call and ignores the parameters.
 */
val ConfigPresenterFactory = { scope: h00.b_2, _: e00.a_2 ->
	val params: PaymentRepository = scope.a(null, PaymentRepository::class, null)
	ChargePaymentUseCase(params)
}
