/*
 * Callable that switches Storyteller to a new user and token, then reloads settings and routes the
 * outcome to the caller's callbacks.
 */
package com.torsano

import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserInput
import prefs.DefaultPreferencesStore

internal class InitializeUserSession(
    private val token: String,
    private val user: UserInput,
    private val onSuccess: () -> Unit,
    private val onFailure: (Error) -> Unit,
) : () -> Unit {
    override fun invoke() {
        Storyteller.user = user
        // Clears the interceptor's key before the new token is saved and settings load.
        Storyteller.apiKeyInterceptor.apiKey = null
        val prefs = Storyteller.prefsService
        (prefs as DefaultPreferencesStore).saveApiKey(token)
        // The wrappers send each outcome through settingsLoaded or settingsNotLoaded first.
        Storyteller.loadSettings(LoadSettingsCompletedCallback(onSuccess), LoadSettingsFailedCallback(onFailure))
    }
}
