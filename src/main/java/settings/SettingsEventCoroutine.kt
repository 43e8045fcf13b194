/*
 * Runs the logout sequence for a SettingsViewModel. It reads the current user id before calling
 * logout, then logs a non-fatal entry and an analytics logout event.
 */
package settings

import app.analytics.AnalyticsEvent

internal class SettingsEventCoroutine(
    private val viewModel: SettingsViewModel
) {
    suspend fun run() {
        val userId = viewModel.getUserIdInteractor.tokenRepository.getCurrentUserId()
        viewModel.logoutUserInteractor.logout()
        viewModel.nonFatalLogger.log(Exception("SettingsViewModel | logutUser() | User with userId = $userId clicked LogOut"))
        viewModel.eventLogger.track(AnalyticsEvent.LogoutEvent.instance)
    }
}
