package cp

import e00.ParametersHolder
import app.stories.infomessages.ClearInfoMessagesUseCase
import h00.Scope
import app.infomessages2.InfoMessagesRepository

/**
 * Builds the use case from the repository found in the given scope; the parameters are not used.
 */
internal class ClearInfoMessagesUseCaseDefinition : Function2<Scope, ParametersHolder, ClearInfoMessagesUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = ClearInfoMessagesUseCase(
        repository = p1.get<InfoMessagesRepository>(),
    )
}
