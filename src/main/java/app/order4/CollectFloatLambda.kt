/*
 * Copies each emitted tips list into bannerState, paired with the saved tip selection that is read
 * once before collecting starts.
 */
package app.order4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import app.model.TipItem

internal class CollectFloatLambda(private val viewModel: OrderReviewViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        // first() suspends until the saved selection emits once, and that value is reused for
        // every later tips list.
        val floatValue = viewModel.tipsInteractors.getSavedTipSelectionInteractor().first()
        val destination = viewModel.tipsInteractors.getTipsInteractor()
        val mapped: suspend (List<TipItem>) -> Unit = { tips ->
            viewModel.bannerState.value = viewModel.bannerState.value.copy(
                tips = tips,
                savedTipValue = floatValue
            )
        }
        destination.collectLatest(action = mapped)
    }
}
