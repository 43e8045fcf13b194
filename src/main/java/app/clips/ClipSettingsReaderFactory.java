package app.clips;

import config.SettingsSource;
import app.exceptions.Factory;
import inject.DependencyProvider;

public final class ClipSettingsReaderFactory implements Factory {

    public final DependencyProvider provider;

    public ClipSettingsReaderFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new reader; a non-SettingsSource value throws ClassCastException.
        SettingsSource settingsSource = (SettingsSource) provider.get();
        return new ClipSettingsReader(settingsSource);
    }
}
