package app.product

import app.analytics.AnalyticsEvent

class ClickTracker(
    private val viewModel: ProductDetailViewModel,
    private val action: ProductEvent
) {

    suspend fun track() {
        // The action must be an AddProductByEan, or the cast throws before anything is logged.
        viewModel.eventLogger.logEvent(
            event = AnalyticsEvent.Custom(
                feature = "click_information",
                data = mapOf("ean_id" to (action as AddProductByEan).ean)
            )
        )
    }

}
