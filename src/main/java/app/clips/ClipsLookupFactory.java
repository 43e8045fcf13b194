package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class ClipsLookupFactory implements Factory {

    public final DependencyProvider provider;

    public ClipsLookupFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new ClipsLookup; other provider types throw ClassCastException.
        ClipsRepository repo = (ClipsRepository) provider.get();
        return new ClipsLookup(repo);
    }
}
