/*
 * Sends a click_information analytics event holding the EAN string of the product action.
 */
package app.product

import app.analytics.AnalyticsEvent

internal class ClickTracker(
    private val viewModel: ProductDetailViewModel,
    private val action: ProductEvent
) {

    suspend fun track() {
        // Action must be AddProductByEan; any other event makes the cast throw.
        viewModel.eventLogger.track(
            AnalyticsEvent.CustomEvent(
                eventName = "click_information",
                parameters = mapOf("ean_id" to (action as ProductEvent.AddProductByEan).eanString)
            )
        )
    }

}
