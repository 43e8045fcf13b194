/*
 * Koin factory that builds an ObserveInfoMessagesUseCase from the scope's InfoMessagesRepository;
 * the parameters holder is unused.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import app.stories.infomessages.ObserveInfoMessagesUseCase
import org.koin.core.scope.Scope
import app.infomessages2.InfoMessagesRepository

internal class ObserveInfoMessagesUseCaseDefinition : Function2<Scope, ParametersHolder, ObserveInfoMessagesUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = ObserveInfoMessagesUseCase(
        infoMessagesRepository = p1.get<InfoMessagesRepository>(),
    )
}
