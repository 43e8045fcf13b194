package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class ClipsPagerFactory implements Factory {

    public final DependencyProvider provider;

    public ClipsPagerFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new pager; a non-ClipsRepository value throws ClassCastException.
        ClipsRepository clipsRepository = (ClipsRepository) provider.get();
        return new ClipsPager(clipsRepository);
    }
}
