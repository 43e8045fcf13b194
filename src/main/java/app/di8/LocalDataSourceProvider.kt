package app.di8

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import torrara.TorraRaRepository
import torrara.SendReportsUseCase

/**
 * Builds SendReportsUseCase; needs a TorraRaRepository bound in scope, or resolution fails.
 */
class LocalDataSourceProvider(arity: Int) : Lambda<SendReportsUseCase>(arity),
	Function2<h00.b_2, e00.a_2, SendReportsUseCase> {

	override operator fun invoke(
		scope: h00.b_2,
		params: e00.a_2
	): SendReportsUseCase = SendReportsUseCase(
		torraRaRepository = scope.a(null, Reflection.factory.b(TorraRaRepository::class.java), null)
	)
}
