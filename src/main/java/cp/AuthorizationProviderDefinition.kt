package cp

import e00.ParametersHolder
import h00.Scope
import authorization.AuthorizationRepository
import app.session.AuthorizationProvider

/**
 * Builds the provider from the authorization repository in the given scope; the parameters are not
 * used.
 */
internal class AuthorizationProviderDefinition : Function2<Scope, ParametersHolder, AuthorizationProvider> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = AuthorizationProvider(
        authorizationRepository = p1.get<AuthorizationRepository>(),
    )
}
