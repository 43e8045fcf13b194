/*
 * Builds a new ClipsLoader around the clips.repo ClipsRepository each time get() is called.
 */
package app.clips;

import dagger.internal.Factory;
import javax.inject.Provider;
import clips.repo.ClipsRepository;

public final class ClipsLoaderFactory implements Factory {

    public final Provider provider;

    public ClipsLoaderFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // A provider value of another type fails this cast with ClassCastException.
        ClipsRepository clipsRepository = (ClipsRepository) provider.get();
        return new ClipsLoader(clipsRepository);
    }
}
