/*
 * Sends an app-close analytics event through the view model's event logger.
 */
package app.main

import app.analytics.AnalyticsEvent

suspend fun refreshProfile(viewModel: MainViewModel) {
    viewModel.eventLogger.track(AnalyticsEvent.AppCloseEvent.instance)
}
