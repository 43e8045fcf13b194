package cp

import e00.ParametersHolder
import h00.Scope
import authorization.AuthorizationRepository
import app.session.RefreshAuthorizationUseCase

/**
 * Builds the use case from the authorization repository in the given scope; the parameters are not
 * used.
 */
internal class RefreshAuthorizationUseCaseDefinition : Function2<Scope, ParametersHolder, RefreshAuthorizationUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = RefreshAuthorizationUseCase(
        repository = p1.get<AuthorizationRepository>(),
    )
}
