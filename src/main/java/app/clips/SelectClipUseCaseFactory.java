package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class SelectClipUseCaseFactory implements Factory {

    public final DependencyProvider provider;

    public SelectClipUseCaseFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new use case; a non-ClipsRepository value throws ClassCastException.
        ClipsRepository clipsRepository = (ClipsRepository) provider.get();
        return new SelectClipUseCase(clipsRepository);
    }
}
