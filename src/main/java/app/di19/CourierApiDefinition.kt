package app.di19

import app.api.CourierApi
import auth.AuthorizeClient
import logging.NonFatalLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new CourierApi on every invoke; the client and logger come from the caller's scope.
 */
object CourierApiDefinition : (Scope, ParametersHolder) -> CourierApi {

  override fun invoke(scope: Scope, parameters: ParametersHolder): CourierApi {
    return CourierApi(scope.get<AuthorizeClient>(), scope.get<NonFatalLogger>())
  }
}
