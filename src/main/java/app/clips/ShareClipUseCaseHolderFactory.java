/*
 * Builds a new LikeClipUseCaseHolder around the clips.repo ClipsRepository on every get(), just as
 * LikeClipUseCaseHolderFactory does.
 */
package app.clips;

import dagger.internal.Factory;
import javax.inject.Provider;
import clips.repo.ClipsRepository;

public final class ShareClipUseCaseHolderFactory implements Factory {

    public final Provider provider;

    public ShareClipUseCaseHolderFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // A value that is not a ClipsRepository throws ClassCastException here.
        ClipsRepository repo = (ClipsRepository) provider.get();
        return new LikeClipUseCaseHolder(repo);
    }
}
