/*
 * Resolves PaymentRepository from the given scope and wraps it in a new ChargePaymentUseCase;
 * parameters go unused.
 */
package app.di16

import app.usecase2.ChargePaymentUseCase
import app.repository.PaymentRepository

val ConfigPresenterFactory = { scope: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
	val params: PaymentRepository = scope.get(PaymentRepository::class)
	ChargePaymentUseCase(params)
}
