package app.di19

import app.api.CouponsApi
import auth.AuthorizeClient
import logging.NonFatalLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new CouponsApi on every invoke; the client and logger come from the caller's scope.
 */
object CouponsApiDefinition : (Scope, ParametersHolder) -> CouponsApi {

  override fun invoke(scope: Scope, parameters: ParametersHolder): CouponsApi {
    return CouponsApi(scope.get<AuthorizeClient>(), scope.get<NonFatalLogger>())
  }
}
