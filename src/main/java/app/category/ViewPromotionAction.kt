/*
 * Tracks a view_promotion event for a promotion. If the view model's current URL already equals
 * the promotion id, the view model's stored query params are sent. Otherwise the params are built
 * from the promotion id and source through mergeQueryParams.
 */
package app.category

import app.core.mergeQueryParams

class ViewPromotionAction(
    private val viewModel: PromotionViewModel,
    private val promotionId: String,
    private val source: String,
    private val screen: String
) {

    suspend fun execute() {
        if (viewModel.currentUrl.value == promotionId) {
            viewModel.trackPromotionEvent(
                url = promotionId,
                link = source,
                creativeSlot = screen,
                params = viewModel.queryParams.value,
                eventName = "view_promotion"
            )
        } else {
            // This branch does not change currentUrl or the stored params; it only affects this
            // one event.
            val queryParams = mergeQueryParams(promotionId, source)
            viewModel.trackPromotionEvent(
                url = promotionId,
                link = source,
                creativeSlot = screen,
                params = queryParams,
                eventName = "view_promotion"
            )
        }
    }
}
