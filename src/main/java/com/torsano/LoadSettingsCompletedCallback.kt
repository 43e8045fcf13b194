/*
 * Success callback for settings loading: prints a log line, then hands onSuccess to
 * Storyteller.settingsLoaded.
 */
package com.torsano

internal class LoadSettingsCompletedCallback(
  private val onSuccess: () -> Unit
) : () -> Unit {
  override fun invoke() {
    println("Load settings completed")
    Storyteller.settingsLoaded(onSuccess)
  }
}
