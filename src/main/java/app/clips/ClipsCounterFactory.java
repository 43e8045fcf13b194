package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class ClipsCounterFactory implements Factory {

    public final DependencyProvider provider;

    public ClipsCounterFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new ClipsCounter; other provider types throw ClassCastException.
        ClipsRepository repo = (ClipsRepository) provider.get();
        return new ClipsCounter(repo);
    }
}
