/*
 * Builds a new SelectClipUseCase from the app.clips.data ClipRepository on each get().
 * ClipSelectionCoordinatorFactory and SextupleFactory both cast a provider to this type.
 */
package app.clips;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.clips.data.ClipRepository;

public final class SelectClipUseCaseFactory implements Factory {

    public final Provider provider;

    public SelectClipUseCaseFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // A mismatched provider value throws ClassCastException here.
        ClipRepository clipsRepository = (ClipRepository) provider.get();
        return new SelectClipUseCase(clipsRepository);
    }
}
