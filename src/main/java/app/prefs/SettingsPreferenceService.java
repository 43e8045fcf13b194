package app.prefs;

import com.torsano.domain.settings.entities.Settings;

/**
 * The stories SDK's stored settings state (PreferencesStore).
 */
public interface SettingsPreferenceService {
    void saveSettingsFailure(boolean value);

    /** Keeps the last fetched settings (DefaultSettingsStore.syncSettings). */
    void saveSettings(Settings settings);

    /** The saved settings; null when none are saved or they can't be read. */
    Settings getSettings();
}
