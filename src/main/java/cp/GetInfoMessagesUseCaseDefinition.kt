/*
 * Koin factory that builds a GetInfoMessagesUseCase from the scope's InfoMessagesRepository; the
 * parameters holder is unused.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import app.stories.infomessages.GetInfoMessagesUseCase
import org.koin.core.scope.Scope
import app.infomessages2.InfoMessagesRepository

internal class GetInfoMessagesUseCaseDefinition : Function2<Scope, ParametersHolder, GetInfoMessagesUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = GetInfoMessagesUseCase(
        infoMessagesRepository = p1.get<InfoMessagesRepository>(),
    )
}
