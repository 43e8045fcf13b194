/*
 * Builds the FAQ view model from the info-message clearing use case and the error queue, both
 * resolved from the Koin scope. It takes no caller parameters.
 */
package app.di18

import app.stories.infomessages.ClearInfoMessagesUseCase
import app.faq.FaqViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.errorqueue.ErrorQueueRepository

class McViewModelFactory : Function2<Scope, ParametersHolder, FaqViewModel> {
    override fun invoke(provider: Scope, context: ParametersHolder): FaqViewModel {
        val bindClearInfoMessagesUseCase = provider.get<ClearInfoMessagesUseCase>()
        val errorQueueDatabase = provider.get<ErrorQueueRepository>()
        return FaqViewModel(bindClearInfoMessagesUseCase, errorQueueDatabase)
    }
}
