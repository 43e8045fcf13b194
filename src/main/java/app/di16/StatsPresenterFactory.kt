/*
 * Builds a new RefundPaymentUseCase from the PaymentRepository resolved in the given scope,
 * ignoring parameters.
 */
package app.di16

import app.usecase2.RefundPaymentUseCase
import app.repository.PaymentRepository

val StatsPresenterFactory = { scope: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
	val params: PaymentRepository = scope.get(PaymentRepository::class)
	RefundPaymentUseCase(params)
}
