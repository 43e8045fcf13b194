/*
 * Dagger factory that builds a new ClipActivityLogger on each get() by pulling a value from each
 * of five providers and casting it to the type the logger's constructor expects at that position.
 */
package app.tracking2;

import app.storyteller3.ActivityDelegate;
import dagger.internal.Factory;
import javax.inject.Provider;
import interactions.InteractionService;
import app.prefs.PreferenceService;
import app.tracking.InteractionTracker;
import app.storyteller.viewer.ScopeId;

public final class ViewerStateProvider implements Factory {
    public final Provider configProvider;
    public final Provider catalogProvider;
    public final Provider repositoryProvider;
    public final Provider timerProvider;
    public final Provider sourceProvider;

    /**
     * The first argument is declared as a Factory yet stored as a plain Provider, like the rest.
     */
    public ViewerStateProvider(Factory config, Provider catalog, Provider repository,
                               Provider timer, Provider source) {
        this.configProvider = config;
        this.catalogProvider = catalog;
        this.repositoryProvider = repository;
        this.timerProvider = timer;
        this.sourceProvider = source;
    }

    @Override
    public Object get() {
        // A provider yielding a different type fails here with ClassCastException before the
        // logger is built.
        ScopeId config = (ScopeId) configProvider.get();
        PreferenceService catalog = (PreferenceService) catalogProvider.get();
        ActivityDelegate repository = (ActivityDelegate) repositoryProvider.get();
        InteractionService timer = (InteractionService) timerProvider.get();
        InteractionTracker source = (InteractionTracker) sourceProvider.get();
        return new ClipActivityLogger(config, catalog, repository, timer, source);
    }
}
