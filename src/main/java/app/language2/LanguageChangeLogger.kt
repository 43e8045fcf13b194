/*
 * Sends a click_change_language analytics event carrying the chosen language, through the tracker
 * that the sign-in view model holds.
 */
package app.language2

import app.analytics.AnalyticsEvent

class LanguageChangeLogger(
    private val viewModel: SignInViewModel,
    private val selectedLanguage: String,
) {
    suspend fun log() {
        viewModel
            .eventLogger
            .track(
                AnalyticsEvent.CustomEvent(
                    "click_change_language",
                    mapOf("selected_language" to selectedLanguage),
                )
            )
    }
}
