/*
 * Tracks the shared ClickGazetkaEvent instance through the view model's event logger, taking no
 * arguments.
 */
package app.checkout2

import app.analytics.AnalyticsEvent

internal class SendEventLambda(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(): Unit = with(viewModel) {
        eventLogger.track(AnalyticsEvent.ClickGazetkaEvent.instance)
    }
}
