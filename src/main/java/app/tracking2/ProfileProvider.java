/*
 * Dagger factory that creates a new StoryOpenTracker for each get() call, fetching five
 * dependencies from its providers and casting them to ScopeId, PreferenceService,
 * ActivityDelegate, InteractionService and InteractionTracker in that order.
 */
package app.tracking2;

import app.storyteller3.ActivityDelegate;
import dagger.internal.Factory;
import javax.inject.Provider;
import interactions.InteractionService;
import app.prefs.PreferenceService;
import app.tracking.InteractionTracker;
import app.storyteller.viewer.ScopeId;

public final class ProfileProvider implements Factory {
    public final Provider configProvider;
    public final Provider catalogProvider;
    public final Provider repositoryProvider;
    public final Provider timerProvider;
    public final Provider sourceProvider;

    /**
     * Providers are stored as given; nothing is fetched until get() runs, so construction never
     * touches the dependencies.
     */
    public ProfileProvider(Factory config, Provider catalog, Provider repository,
                           Provider timer, Provider source) {
        this.configProvider = config;
        this.catalogProvider = catalog;
        this.repositoryProvider = repository;
        this.timerProvider = timer;
        this.sourceProvider = source;
    }

    @Override
    public Object get() {
        ScopeId config = (ScopeId) configProvider.get();
        PreferenceService catalog = (PreferenceService) catalogProvider.get();
        ActivityDelegate repository = (ActivityDelegate) repositoryProvider.get();
        InteractionService timer = (InteractionService) timerProvider.get();
        InteractionTracker source = (InteractionTracker) sourceProvider.get();
        // Returned as Object through the raw Factory interface, so callers cast the result.
        return new StoryOpenTracker(config, catalog, repository, timer, source);
    }
}
