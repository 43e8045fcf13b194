/*
 * Produces a DefaultSettingsStore backed by a SettingsDtoRepo, the type SingleDependencyFactory
 * builds, and a SettingsPreferenceService. A new store is created each time get() runs.
 */
package app.settings;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.prefs.SettingsPreferenceService;

public final class PairFactory implements Factory {

    public final Provider settingsDtoRepoProvider;
    public final Provider settingsPreferenceServiceProvider;

    public PairFactory(Provider settingsDtoRepoProvider, Provider settingsPreferenceServiceProvider) {
        this.settingsDtoRepoProvider = settingsDtoRepoProvider;
        this.settingsPreferenceServiceProvider = settingsPreferenceServiceProvider;
    }

    @Override
    public Object get() {
        // Both dependencies are fetched before construction, so a failing cast leaves no partly
        // built store.
        SettingsDtoRepo settingsDtoRepo = (SettingsDtoRepo) settingsDtoRepoProvider.get();
        SettingsPreferenceService settingsPreferenceService = (SettingsPreferenceService) settingsPreferenceServiceProvider.get();
        return new DefaultSettingsStore(settingsDtoRepo, settingsPreferenceService);
    }
}
