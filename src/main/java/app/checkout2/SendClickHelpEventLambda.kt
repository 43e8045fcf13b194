/*
 * Tracks a click_help custom event through the view model's logger, with the given type as its
 * only parameter.
 */
package app.checkout2

import app.analytics.AnalyticsEvent

internal class SendClickHelpEventLambda(
    private val viewModel: HomeViewModel,
    private val type: String
) {
    suspend operator fun invoke(): Unit = with(viewModel) {
        eventLogger.track(
            AnalyticsEvent.CustomEvent("click_help", mapOf("type" to type))
        )
    }
}
