package app.analytics

/**
 * Suspending handler; the call returns once the event is handled.
 */
interface AnalyticsTracker {
    suspend fun track(analyticsEvent: AnalyticsEvent)
}
