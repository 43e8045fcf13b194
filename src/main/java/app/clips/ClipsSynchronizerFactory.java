/*
 * Builds a new ClipsSynchronizer around the clips.repo ClipsRepository each time get() is called.
 */
package app.clips;

import dagger.internal.Factory;
import javax.inject.Provider;
import clips.repo.ClipsRepository;

public final class ClipsSynchronizerFactory implements Factory {

    public final Provider provider;

    public ClipsSynchronizerFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // A provider value of another type fails this cast with ClassCastException.
        ClipsRepository clipsRepository = (ClipsRepository) provider.get();
        return new ClipsSynchronizer(clipsRepository);
    }
}
