package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class ClipsPreloaderFactory implements Factory {

    public final DependencyProvider provider;

    public ClipsPreloaderFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new preloader; a non-ClipsRepository value throws ClassCastException.
        ClipsRepository clipsRepository = (ClipsRepository) provider.get();
        return new ClipsPreloader(clipsRepository);
    }
}
