/*
 * Sends the cart-too-heavy analytics event through the view model's event logger.
 */
package app.checkout2

import app.analytics.AnalyticsEvent

internal suspend fun HomeViewModel.trackCartTooHeavy() {
    eventLogger.track(AnalyticsEvent.CartTooHeavyEvent.instance)
}
