package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class ClipsSynchronizerFactory implements Factory {

    public final DependencyProvider provider;

    public ClipsSynchronizerFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new synchronizer; a non-ClipsRepository value throws
        // ClassCastException.
        ClipsRepository clipsRepository = (ClipsRepository) provider.get();
        return new ClipsSynchronizer(clipsRepository);
    }
}
