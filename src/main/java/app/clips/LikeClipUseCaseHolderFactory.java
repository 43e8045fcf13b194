package app.clips;

import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

public final class LikeClipUseCaseHolderFactory implements Factory {

    public final DependencyProvider provider;

    public LikeClipUseCaseHolderFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new holder; a non-ClipsRepository value throws ClassCastException.
        ClipsRepository repo = (ClipsRepository) provider.get();
        return new LikeClipUseCaseHolder(repo);
    }
}
