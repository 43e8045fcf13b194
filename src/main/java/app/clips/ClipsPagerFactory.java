/*
 * Builds a new ClipsPager around the clips.repo ClipsRepository each time get() is called.
 */
package app.clips;

import dagger.internal.Factory;
import javax.inject.Provider;
import clips.repo.ClipsRepository;

public final class ClipsPagerFactory implements Factory {

    public final Provider provider;

    public ClipsPagerFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // If the provider returns anything but a ClipsRepository, this cast throws
        // ClassCastException.
        ClipsRepository clipsRepository = (ClipsRepository) provider.get();
        return new ClipsPager(clipsRepository);
    }
}
