/*
 * Creates a new ClipsUpdater around the clips.repo ClipsRepository on every get() call.
 */
package app.clips;

import dagger.internal.Factory;
import javax.inject.Provider;
import clips.repo.ClipsRepository;

public final class ClipsUpdaterFactory implements Factory {

    public final Provider provider;

    public ClipsUpdaterFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // If the provider returns anything but a ClipsRepository, this cast throws
        // ClassCastException.
        ClipsRepository repo = (ClipsRepository) provider.get();
        return new ClipsUpdater(repo);
    }
}
