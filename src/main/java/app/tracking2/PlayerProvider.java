/*
 * Dagger factory that builds a new TrackingPixelSender on each get() from five providers, casting
 * each provided value to the type the sender's constructor takes. Nothing is cached, so every
 * get() call pulls fresh values from all five providers.
 */
package app.tracking2;

import app.storyteller3.ActivityDelegate;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import interactions.InteractionService;
import app.prefs.PreferenceService;
import app.tracking.InteractionTracker;
import app.storyteller.viewer.ScopeId;

public final class PlayerProvider implements Factory {
    public final Provider configProvider;
    public final Provider catalogProvider;
    public final Provider repositoryProvider;
    public final Provider timerProvider;
    public final Provider sourceProvider;

    /**
     * The first argument is typed InstanceFactory while siblings take Factory; both are stored as
     * a plain Provider.
     */
    public PlayerProvider(InstanceFactory config, Provider catalog, Provider repository,
                          Provider timer, Provider source) {
        this.configProvider = config;
        this.catalogProvider = catalog;
        this.repositoryProvider = repository;
        this.timerProvider = timer;
        this.sourceProvider = source;
    }

    @Override
    public Object get() {
        // The casts run in the constructor's argument order; a provider yielding a different type
        // fails here with ClassCastException before anything is built.
        ScopeId config = (ScopeId) configProvider.get();
        PreferenceService catalog = (PreferenceService) catalogProvider.get();
        ActivityDelegate repository = (ActivityDelegate) repositoryProvider.get();
        InteractionService timer = (InteractionService) timerProvider.get();
        InteractionTracker source = (InteractionTracker) sourceProvider.get();
        // Returned as Object to satisfy the raw Factory interface, so callers must cast the
        // result.
        return new TrackingPixelSender(config, catalog, repository, timer, source);
    }
}
