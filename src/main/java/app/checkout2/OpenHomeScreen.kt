/*
 * Records a screen-view analytics event through the navigator's event logger each time it is
 * invoked.
 */
package app.checkout2

import app.analytics.AnalyticsEvent

internal class OpenHomeScreen(
    private val navigator : HomeViewModel
) {
    suspend operator fun invoke() {
        navigator.eventLogger.track(
            AnalyticsEvent.ScreenViewEvent("main_store", "home_screen")
        )
    }
}
