/*
 * Records the given text as an analytics search event through the view model's event logger.
 */
package app.search2

import app.analytics.AnalyticsEvent

class SendRequestLambda(
    private val viewModel: SearchViewModel,
    private val text: String
) {

    suspend operator fun invoke() {
        viewModel.eventLogger.track(AnalyticsEvent.SearchEvent(query = text))
    }
}
