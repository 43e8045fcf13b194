package app.order4

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import order.OrderStatus2

/**
 * Reads only the current status once; it does not keep waiting for later changes.
 */
internal suspend fun OrderReviewViewModel.awaitOrderCompletion() = orderSummaryState
    .asStateFlow()
    // the order loads after the screen opens: its first loaded status decides
    .filterNotNull()
    .first()
    ?.status
    .run {
        // Only finished orders open the feedback sheet, after a one second pause.
        if (this == OrderStatus2.Completed || this == OrderStatus2.CourierCompleted) {
            delay(1000)
            handleEvent(FeedbackAction.ShowBottomSheet)
        }
    }
