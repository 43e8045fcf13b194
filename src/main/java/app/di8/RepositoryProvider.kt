package app.di8

import app.torrara.TorraRaApi
import auth.AuthorizeClient
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import logging.NonFatalLogger

/**
 * Builds TorraRaApi, resolving AuthorizeClient and NonFatalLogger from scope; resolution fails
 * if either is unbound.
 */
class RepositoryProvider(arity: Int) : Lambda<TorraRaApi>(arity),
	Function2<h00.b_2, e00.a_2, TorraRaApi> {

	override operator fun invoke(
		scope: h00.b_2,
		params: e00.a_2
	): TorraRaApi = TorraRaApi(
		authorizeClient = scope.a(null, Reflection.factory.b(AuthorizeClient::class.java), null),
		nonFatalLogger = scope.a(null, Reflection.factory.b(NonFatalLogger::class.java), null),
	)

	companion object {
		@JvmField
		val instance = RepositoryProvider(2)
	}
}
