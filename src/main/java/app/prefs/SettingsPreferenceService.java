package app.prefs;

/**
 * The stories SDK's stored settings state (PreferencesStore).
 */
public interface SettingsPreferenceService {
    void saveSettingsFailure(boolean value);
}
