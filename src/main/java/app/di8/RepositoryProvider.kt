package app.di8

import app.torrara.TorraRaApi
import auth.AuthorizeClient
import kotlin.jvm.internal.Lambda
import logging.NonFatalLogger

/**
 * Builds TorraRaApi, resolving AuthorizeClient and NonFatalLogger from scope; resolution fails
 * if either is unbound.
 */
class RepositoryProvider(arity: Int) : Lambda<TorraRaApi>(arity),
	Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, TorraRaApi> {

	override operator fun invoke(
		scope: org.koin.core.scope.Scope,
		params: org.koin.core.parameter.ParametersHolder
	): TorraRaApi = TorraRaApi(
		authorizeClient = scope.get(AuthorizeClient::class),
		nonFatalLogger = scope.get(NonFatalLogger::class),
	)

	companion object {
		@JvmField
		val instance = RepositoryProvider(2)
	}
}
