/*
 * Watches the opening state and reports it through the error queue. An Open state queues an
 * InvalidOpeningHoursException with the opening and closing times, and a Custom state queues a
 * SyneTorClosedException with its value. Other states queue nothing.
 */
package app.main

import app.model.exceptions.SyneTorClosedException
import app.model.exceptions.InvalidOpeningHoursException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import openinghours.OpeningState

class DebouncedFetch(
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        // Equal repeated states are dropped, and a state must stay unchanged for 500 ms before it
        // is handled.
        viewModel.getSyneTorOpenInfoInteractor.createStateFlow()
            .distinctUntilChanged()
            .debounce(500)
            .collectLatest { openingState ->
                if (viewModel.isAgeVerificationNeeded()) {
                    // While age verification is needed, no opening state is reported.
                    return@collectLatest
                }

                when (openingState) {
                    is OpeningState.Open -> {
                        viewModel.errorQueueRepository.add(
                            InvalidOpeningHoursException(
                                openingState.openingTime.openingTime,
                                openingState.openingTime.closeTime,
                            )
                        )
                    }
                    is OpeningState.Custom -> {
                        viewModel.errorQueueRepository.add(
                            SyneTorClosedException(openingState.value)
                        )
                    }
                    else -> {}
                }
            }
    }
}
