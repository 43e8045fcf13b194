/*
 * Sends a category-details analytics event only when the selected category differs from the id
 * last stored on the view model, so repeated selections of the same category are reported once.
 */
package app.category

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import marketing.AnalyticsEventType
import marketing.TorraRaEvent

class CategoryIdSelector(
    private val categoryId: Long,
    private val viewModel: PromotionViewModel
) {

    suspend fun select() {
        if (viewModel.lastEventTime == null ||
            categoryId != viewModel.lastEventTime
        ) {
            // Storing the id before the IO save means a concurrent call for the same id skips the
            // event while this save is still running.
            viewModel.lastEventTime = categoryId

            withContext(Dispatchers.IO) {
                viewModel.sendTorraRaEventInteractor.save(
                    TorraRaEvent(
                        eventType = AnalyticsEventType.CATEGORY_DETAILS,
                        productId = null,
                        categoryId = categoryId.toInt()
                    )
                )
            }
        }
    }
}
