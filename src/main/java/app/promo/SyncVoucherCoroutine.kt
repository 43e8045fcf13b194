/*
 * Logs a share event for the given string through the view model's tracker.
 */
package app.promo

import app.analytics.AnalyticsEvent

suspend fun GarriLioViewModel.syncVoucherCoroutine(code: String) {
    eventLogger.track(AnalyticsEvent.ShareEvent(code))
}
