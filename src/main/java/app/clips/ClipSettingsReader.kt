package app.clips

import app.settings.SettingsRepository

/**
 * Holds a settings repository reference but defines no members, so it has no behavior yet.
 */
class ClipSettingsReader(
    private val settingsRepository: SettingsRepository
) {}
