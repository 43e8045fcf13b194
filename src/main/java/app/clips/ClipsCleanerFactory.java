package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class ClipsCleanerFactory implements Factory {

    public final DependencyProvider provider;

    public ClipsCleanerFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new ClipsCleaner; other provider types throw ClassCastException.
        ClipsRepository repo = (ClipsRepository) provider.get();
        return new ClipsCleaner(repo);
    }
}
