/*
 * Failure callback for settings loading that passes the caller's onFailure and the error to
 * Storyteller.settingsNotLoaded.
 */
package com.torsano

import com.torsano.domain.entities.Error

internal class LoadSettingsFailedCallback(
  private val onFailure: (Error) -> Unit
) : (Error) -> Unit {
  override fun invoke(error: Error) {
    Storyteller.settingsNotLoaded(onFailure, error)
  }
}
