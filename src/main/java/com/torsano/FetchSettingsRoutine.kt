/*
 * Fetches settings by casting the settings service to DefaultSettingsStore, passing both callbacks
 * through unchanged.
 */
package com.torsano

import com.torsano.domain.entities.Error
import app.settings.DefaultSettingsStore

internal suspend fun FetchSettingsRoutine(
    onSuccess: () -> Unit,
    onFailure: (Error) -> Unit,
) {
    (Storyteller.getSettingsService() as DefaultSettingsStore).fetchSettings(onSuccess, onFailure)
}
