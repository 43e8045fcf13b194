package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class SelectClipByExternalIdUseCaseFactory implements Factory {

    public final DependencyProvider provider;

    public SelectClipByExternalIdUseCaseFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new use case; a non-ClipsRepository value throws ClassCastException.
        ClipsRepository repo = (ClipsRepository) provider.get();
        return new SelectClipByExternalIdUseCase(repo);
    }
}
