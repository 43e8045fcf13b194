package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class ClipsFilterFactory implements Factory {

    public final DependencyProvider provider;

    public ClipsFilterFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new ClipsFilter; other provider types throw ClassCastException.
        ClipsRepository repo = (ClipsRepository) provider.get();
        return new ClipsFilter(repo);
    }
}
