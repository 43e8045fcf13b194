/*
 * Tracks the order click analytics event through the basket view model's tracker.
 */
package app.home

import app.analytics.AnalyticsEvent

class ObservePendingAction(private val owner: BasketViewModel) {
    suspend operator fun invoke() {
        val event = AnalyticsEvent.ClickOrderEvent.instance
        owner.analyticsTracker.track(event)
    }
}
