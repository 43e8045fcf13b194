package app.di19

import app.api.PaymentApi
import auth.AuthorizeClient
import logging.NonFatalLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new PaymentApi on every invoke; the client and logger come from the caller's scope.
 */
object PaymentApiDefinition : (Scope, ParametersHolder) -> PaymentApi {

  override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentApi {
    return PaymentApi(scope.get<AuthorizeClient>(), scope.get<NonFatalLogger>())
  }
}
