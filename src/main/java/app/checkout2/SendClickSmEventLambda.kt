/*
 * Tracks a click_sm custom event through the view model's logger, with the given type as its only
 * parameter.
 */
package app.checkout2

import app.analytics.AnalyticsEvent

internal class SendClickSmEventLambda(
    private val viewModel: HomeViewModel,
    private val type: String
) {
    suspend operator fun invoke(): Unit = with(viewModel) {
        eventLogger.track(
            AnalyticsEvent.CustomEvent("click_sm", mapOf("type" to type))
        )
    }
}
