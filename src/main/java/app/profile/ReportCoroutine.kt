/*
 * Logs the delete-account analytics event through the view model's event logger.
 */
package app.profile

import app.analytics.AnalyticsEvent

class ReportCoroutine(private val viewModel: ProfileViewModel) {
    suspend operator fun invoke() {
        viewModel.eventLogger.track(AnalyticsEvent.DeleteAccountEvent.instance)
    }
}
