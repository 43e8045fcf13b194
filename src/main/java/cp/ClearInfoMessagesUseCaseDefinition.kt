/*
 * Koin factory that builds a ClearInfoMessagesUseCase from the scope's InfoMessagesRepository; the
 * parameters holder is unused.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import app.stories.infomessages.ClearInfoMessagesUseCase
import org.koin.core.scope.Scope
import app.infomessages2.InfoMessagesRepository

internal class ClearInfoMessagesUseCaseDefinition : Function2<Scope, ParametersHolder, ClearInfoMessagesUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = ClearInfoMessagesUseCase(
        infoMessagesRepository = p1.get<InfoMessagesRepository>(),
    )
}
