/*
 * Dagger factory that builds a new AdEventReporter on each get() by pulling one value from each of
 * five providers and casting it to the type the reporter's constructor expects at that position.
 */
package app.tracking2;

import app.storyteller3.ActivityDelegate;
import dagger.internal.Factory;
import javax.inject.Provider;
import interactions.InteractionService;
import app.prefs.PreferenceService;
import app.tracking.InteractionTracker;
import app.storyteller.viewer.ScopeId;

public final class LibraryProvider implements Factory {
    public final Provider configProvider;
    public final Provider catalogProvider;
    public final Provider repositoryProvider;
    public final Provider timerProvider;
    public final Provider sourceProvider;

    /**
     * The first argument is declared as a Factory but stored as a plain Provider; argument order
     * must match the casts in get().
     */
    public LibraryProvider(Factory config, Provider catalog, Provider repository,
                           Provider timer, Provider source) {
        this.configProvider = config;
        this.catalogProvider = catalog;
        this.repositoryProvider = repository;
        this.timerProvider = timer;
        this.sourceProvider = source;
    }

    @Override
    public Object get() {
        // Each get() call fetches fresh values from every provider, so no instance is cached here.
        ScopeId config = (ScopeId) configProvider.get();
        PreferenceService catalog = (PreferenceService) catalogProvider.get();
        ActivityDelegate repository = (ActivityDelegate) repositoryProvider.get();
        InteractionService timer = (InteractionService) timerProvider.get();
        InteractionTracker source = (InteractionTracker) sourceProvider.get();
        return new AdEventReporter(config, catalog, repository, timer, source);
    }
}
