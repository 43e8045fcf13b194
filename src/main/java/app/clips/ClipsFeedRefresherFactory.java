package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class ClipsFeedRefresherFactory implements Factory {

    public final DependencyProvider provider;

    public ClipsFeedRefresherFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new refresher; a non-ClipsRepository value throws ClassCastException.
        ClipsRepository clipsRepository = (ClipsRepository) provider.get();
        return new ClipsFeedRefresher(clipsRepository);
    }
}
