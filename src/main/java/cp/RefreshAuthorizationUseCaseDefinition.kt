/*
 * Koin factory that builds a RefreshAuthorizationUseCase from the scope's AuthorizationRepository;
 * the parameters holder is unused.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import authorization.AuthorizationRepository
import app.session.RefreshAuthorizationUseCase

internal class RefreshAuthorizationUseCaseDefinition : Function2<Scope, ParametersHolder, RefreshAuthorizationUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = RefreshAuthorizationUseCase(
        authorizationRepository = p1.get<AuthorizationRepository>(),
    )
}
