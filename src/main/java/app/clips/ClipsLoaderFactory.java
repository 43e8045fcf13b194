package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class ClipsLoaderFactory implements Factory {

    public final DependencyProvider provider;

    public ClipsLoaderFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new loader; a non-ClipsRepository value throws ClassCastException.
        ClipsRepository clipsRepository = (ClipsRepository) provider.get();
        return new ClipsLoader(clipsRepository);
    }
}
