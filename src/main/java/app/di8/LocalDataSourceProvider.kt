/*
 * Builds SendReportsUseCase the same way DataSourceFactoryProvider builds SendEventsUseCase. Both
 * resolve TorraRaRepository from the scope, so they receive whichever repository that scope
 * yields.
 */
package app.di8

import kotlin.jvm.internal.Lambda
import torrara.TorraRaRepository
import torrara.SendReportsUseCase

/**
 * Builds SendReportsUseCase; needs a TorraRaRepository bound in scope, or resolution fails.
 */
class LocalDataSourceProvider(arity: Int) : Lambda<SendReportsUseCase>(arity),
	Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SendReportsUseCase> {

	/**
	 * The params argument is ignored.
	 */
	override operator fun invoke(
		scope: org.koin.core.scope.Scope,
		params: org.koin.core.parameter.ParametersHolder
	): SendReportsUseCase = SendReportsUseCase(
		repository = scope.get(TorraRaRepository::class)
	)
}
