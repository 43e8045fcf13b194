/*
 * Builds a new SelectClipByExternalIdUseCase from the app.clips.data ClipRepository on each get().
 * SextupleFactory casts its fourth provider to this type.
 */
package app.clips;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.clips.data.ClipRepository;

public final class SelectClipByExternalIdUseCaseFactory implements Factory {

    public final Provider provider;

    public SelectClipByExternalIdUseCaseFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // A mismatched provider value throws ClassCastException here.
        ClipRepository repo = (ClipRepository) provider.get();
        return new SelectClipByExternalIdUseCase(repo);
    }
}
