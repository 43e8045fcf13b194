package cp

import e00.ParametersHolder
import app.stories.infomessages.ObserveInfoMessagesUseCase
import h00.Scope
import app.infomessages2.InfoMessagesRepository

/**
 * Builds the use case from the info messages repository in the given scope; the parameters are not
 * used.
 */
internal class ObserveInfoMessagesUseCaseDefinition : Function2<Scope, ParametersHolder, ObserveInfoMessagesUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = ObserveInfoMessagesUseCase(
        repository = p1.get<InfoMessagesRepository>(),
    )
}
