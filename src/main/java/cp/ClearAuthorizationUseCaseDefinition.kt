/*
 * Koin factory that builds a ClearAuthorizationUseCase from the scope's AuthorizationRepository;
 * the parameters holder is unused.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import authorization.AuthorizationRepository
import app.session.ClearAuthorizationUseCase

internal class ClearAuthorizationUseCaseDefinition : Function2<Scope, ParametersHolder, ClearAuthorizationUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = ClearAuthorizationUseCase(
        authorizationRepository = p1.get<AuthorizationRepository>(),
    )
}
