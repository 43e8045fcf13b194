/*
 * Holds the settings screen state in a Compose mutableStateOf. The profile comes from a repository
 * flow, and SettingsEvent values open or close the logout dialog. A confirmed logout runs
 * SettingsEventCoroutine in viewModelScope while isProgress stays set.
 */
package settings

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.core.update
import logging.NonFatalLogger
import app.session.LoadProfileUseCase
import app.session.LogoutInteractor
import app.session.TokenProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SettingsViewModel(
    val logoutUserInteractor: LogoutInteractor,
    val getProfileInteractor: LoadProfileUseCase,
    val getUserIdInteractor: TokenProvider,
    val nonFatalLogger: NonFatalLogger,
    val eventLogger: AnalyticsTracker
) : ViewModel() {
    val uiState = mutableStateOf(SettingsState())

    init {
        viewModelScope.launch {
            val profile = getProfileInteractor.profileRepository.profileFlow()
            // Collects for the ViewModel's whole lifetime. Each emitted profile, null included,
            // replaces the profile field.
            profile.collectLatest { profile ->
                uiState.update { copy(profile = profile) }
            }
        }
    }

    fun onTriggerEvent(event: SettingsEvent) {
        when (event) {
            SettingsEvent.Logout -> uiState.update { copy(openLogoutDialog = true) }
            SettingsEvent.LogoutDismissed -> uiState.update { copy(openLogoutDialog = false) }
            SettingsEvent.LogoutConfirmed -> {
                // Closes the dialog and shows progress before the coroutine starts, so the UI
                // changes at once.
                uiState.update { copy(openLogoutDialog = false, isProgress = true) }
                viewModelScope.launch {
                    try {
                        SettingsEventCoroutine(this@SettingsViewModel).run()
                    } finally {
                        // The finally block clears isProgress even when logout throws or the scope
                        // is cancelled.
                        uiState.update { copy(isProgress = false) }
                    }
                }
            }
        }
    }
}
