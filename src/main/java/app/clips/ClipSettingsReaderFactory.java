/*
 * Wraps a SettingsRepository, the type QuintupleFactory builds, in a new ClipSettingsReader each
 * time get() runs.
 */
package app.clips;

import app.settings.SettingsRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClipSettingsReaderFactory implements Factory {

    public final Provider provider;

    public ClipSettingsReaderFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // The cast fixes the provider's contract, and a value of any other type throws
        // ClassCastException.
        SettingsRepository settingsSource = (SettingsRepository) provider.get();
        return new ClipSettingsReader(settingsSource);
    }
}
