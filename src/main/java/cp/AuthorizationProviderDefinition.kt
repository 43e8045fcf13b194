/*
 * Koin factory that builds an AuthorizationProvider from the scope's AuthorizationRepository and
 * ignores the parameters.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import authorization.AuthorizationRepository
import app.session.AuthorizationProvider

internal class AuthorizationProviderDefinition : Function2<Scope, ParametersHolder, AuthorizationProvider> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = AuthorizationProvider(
        authorizationRepository = p1.get<AuthorizationRepository>(),
    )
}
