/*
 * Builds a TipsApi for Koin from the scope's AuthorizeClient and NonFatalLogger, ignoring any
 * parameters passed at resolution.
 */
package app.di19

import app.api.TipsApi
import auth.AuthorizeClient
import logging.NonFatalLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AltRepositoryFactory : (Scope, ParametersHolder) -> TipsApi {

  override fun invoke(scope: Scope, parameters: ParametersHolder): TipsApi {
    return TipsApi(scope.get<AuthorizeClient>(), scope.get<NonFatalLogger>())
  }
}
