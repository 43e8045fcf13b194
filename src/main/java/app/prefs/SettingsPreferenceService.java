package app.prefs;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface SettingsPreferenceService {
}
