package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class ClipsFetcherFactory implements Factory {

    public final DependencyProvider provider;

    public ClipsFetcherFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new ClipsFetcher; other provider types throw ClassCastException.
        ClipsRepository repo = (ClipsRepository) provider.get();
        return new ClipsFetcher(repo);
    }
}
