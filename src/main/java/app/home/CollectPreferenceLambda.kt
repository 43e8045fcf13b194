/*
 * Collects the basket summary use case's nullable boolean flow and stores each value in the UI
 * state as a Picodi option.
 */
package app.home

import app.core.update
import app.home.PicodiOption
import kotlinx.coroutines.flow.collectLatest

class CollectPreferenceLambda(private val model: BasketViewModel) {
    suspend operator fun invoke() {
        model.basketSummaryUseCase.invoke().collectLatest { option ->
            update(model.uiState) { state ->
                val opt = when (option) {
                    true -> PicodiOption.ACCEPTED
                    false -> PicodiOption.DECLINED
                    null -> PicodiOption.NONE
                }
                state.copy(picodiSelectedOption = opt)
            }
        }
    }
}
