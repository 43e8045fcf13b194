package cp

import e00.ParametersHolder
import app.stories.infomessages.GetInfoMessagesUseCase
import h00.Scope
import app.infomessages2.InfoMessagesRepository

/**
 * Builds the use case from the repository found in the given scope; the parameters are not used.
 */
internal class GetInfoMessagesUseCaseDefinition : Function2<Scope, ParametersHolder, GetInfoMessagesUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = GetInfoMessagesUseCase(
        repository = p1.get<InfoMessagesRepository>(),
    )
}
