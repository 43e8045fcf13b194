package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class ClipsSaverFactory implements Factory {

    public final DependencyProvider provider;

    public ClipsSaverFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new saver; a non-ClipsRepository value throws ClassCastException.
        ClipsRepository clipsRepository = (ClipsRepository) provider.get();
        return new ClipsSaver(clipsRepository);
    }
}
