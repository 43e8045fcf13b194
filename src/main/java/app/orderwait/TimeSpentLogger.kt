/*
 * Tracks a "game" analytics event holding the user id and elapsed milliseconds.
 */
package app.orderwait

import app.analytics.AnalyticsEvent

class TimeSpentLogger(val viewModel: OrderWaitingViewModel, val timeSpent: Long) {
	suspend fun log() {
		// No user id means no event is sent.
		val userId = viewModel.getUserIdInteractor.tokenRepository.getCurrentUserId() ?: return
		val eventData = mapOf("user_id" to userId, "time_spent" to timeSpent)
        val event = AnalyticsEvent.PlainEvent("game", eventData)
        viewModel.eventLogger.track(event)
	}
}
