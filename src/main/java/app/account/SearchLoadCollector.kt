/*
 * Runs a resend-code countdown from 10 down to 0 and writes each value into the view model's UI
 * state.
 */
package app.account

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach

class SearchLoadCollector(private val viewModel: app.account.RegistrationViewModel) {
    suspend fun load() {
        // Counts down from 10 to 0, waiting one second before each value after the first
        (10 downTo 0).asFlow()
            .onEach(PageCountProducer()::invoke)
            .collectLatest(StateUpdater(viewModel)::invoke)
    }

    class PageCountProducer {
        suspend operator fun invoke(pageCount: Int) {
            // The first value, 10, passes through without waiting, so the countdown shows at once:
            // 10 immediately, 9 one second later, and so on.
            if (pageCount != 10) {
                delay(1000)
            }
        }
    }

    class StateUpdater(private val viewModel: app.account.RegistrationViewModel) {
        suspend operator fun invoke(pageCount: Int) {
            // Resend is enabled only when the count reaches 0; for example, 3 sets the waiting
            // time to 3 and leaves resendCodeEnabled false.
            viewModel.uiState.value = viewModel.uiState.value.copy(resendCodeWaitingTime = pageCount, resendCodeEnabled = pageCount == 0)
        }
    }
}
