/*
 * Each invoke, even through the shared instance, builds a new MutableStateFlow seeded with
 * Settings.DEFAULT, so callers never share the returned flow.
 */
package app.settings2

import com.torsano.domain.settings.entities.Settings
import kotlinx.coroutines.flow.MutableStateFlow

class SettingsProvider : () -> MutableStateFlow<Settings> {
    override fun invoke(): MutableStateFlow<Settings> {
        return MutableStateFlow(Settings.DEFAULT)
    }

    companion object {
        val instance = SettingsProvider()
    }
}
