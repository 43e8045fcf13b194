/*
 * Builds an OrderApi for Koin from the scope's AuthorizeClient and NonFatalLogger, ignoring any
 * parameters passed at resolution.
 */
package app.di19

import app.api.OrderApi
import auth.AuthorizeClient
import logging.NonFatalLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatRepositoryFactory : (Scope, ParametersHolder) -> OrderApi {

  override fun invoke(scope: Scope, parameters: ParametersHolder): OrderApi {
    return OrderApi(scope.get<AuthorizeClient>(), scope.get<NonFatalLogger>())
  }
}
