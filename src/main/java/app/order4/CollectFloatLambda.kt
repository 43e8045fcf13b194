package app.order4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class CollectFloatLambda(private val viewModel: OrderReviewViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        // Read once before tips are collected, so later float emissions never reach
        // compositeValue.
        val floatValue = viewModel.tipsInteractors.valueSource.valueRepo.floatFlow().first()
        val destination = viewModel.tipsInteractors.getTips.tipsRepository.tips()
        // Every tips emission rewrites both fields, pairing the new tips with that single float.
        val mapped: suspend (List<Tip>) -> Unit = { tips ->
            viewModel.bannerState.value = viewModel.bannerState.value.copy(
                tipItems = tips,
                compositeValue = floatValue
            )
        }
        destination.collectLatest(action = mapped)
    }
}
