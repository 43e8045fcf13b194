/*
 * Koin factory that builds an AuthorizationHandler from the scope's AuthorizationRepository and
 * ignores the parameters.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import authorization.AuthorizationRepository
import app.session.AuthorizationHandler

internal class AuthorizationHandlerDefinition : Function2<Scope, ParametersHolder, AuthorizationHandler> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = AuthorizationHandler(
        authorizationRepository = p1.get<AuthorizationRepository>(),
    )
}
