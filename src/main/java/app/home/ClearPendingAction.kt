/*
 * Records an analytics click event through the basket view model's tracker and changes no state.
 */
package app.home

import app.analytics.AnalyticsEvent

class ClearPendingAction(private val owner: BasketViewModel) {
    suspend operator fun invoke() {
        val pickOrDeliverItemError = AnalyticsEvent.ClickNoOneLastCravingEvent.instance
        owner.analyticsTracker.track(pickOrDeliverItemError)
    }
}
