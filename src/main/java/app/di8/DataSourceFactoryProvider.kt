/*
 * Koin definition that wires SendEventsUseCase to the TorraRaRepository resolved from the calling
 * scope. It ignores params.
 */
package app.di8

import kotlin.jvm.internal.Lambda
import torrara.TorraRaRepository
import torrara.SendEventsUseCase

/**
 * Builds SendEventsUseCase; needs a TorraRaRepository bound in scope, or resolution fails.
 */
class DataSourceFactoryProvider(arity: Int) : Lambda<SendEventsUseCase>(arity),
	Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SendEventsUseCase> {

	/**
	 * A new use case is built on each call; whether it is shared depends on how the definition is
	 * registered.
	 */
	override operator fun invoke(
		scope: org.koin.core.scope.Scope,
		params: org.koin.core.parameter.ParametersHolder
	): SendEventsUseCase = SendEventsUseCase(
		repository = scope.get(TorraRaRepository::class)
	)
}
