/*
 * Koin factory that builds a PushTokenUseCase from the scope's PushTokenRepository and ignores the
 * parameters.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.push.PushTokenRepository
import app.session.PushTokenUseCase

internal class PushTokenUseCaseDefinition : Function2<Scope, ParametersHolder, PushTokenUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = PushTokenUseCase(
        pushTokenRepository = p1.get<PushTokenRepository>(),
    )
}
