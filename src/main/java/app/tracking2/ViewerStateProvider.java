package app.tracking2;

import app.storyteller3.ActivityDelegate;
import app.di.Factory;
import app.inject.DependencyProvider;
import app.interaction.InteractionService;
import app.prefs.PreferenceService;
import app.tracking.InteractionTracker;
import app.storyteller.viewer.ScopeId;

/**
 * Factory that builds a fresh ClipActivityLogger on every get(), pulling each dependency from its
 * provider at that moment.
 */
public final class ViewerStateProvider implements Factory {
    public final DependencyProvider configProvider;
    public final DependencyProvider catalogProvider;
    public final DependencyProvider repositoryProvider;
    public final DependencyProvider timerProvider;
    public final DependencyProvider sourceProvider;

    public ViewerStateProvider(Factory config, DependencyProvider catalog, DependencyProvider repository,
                               DependencyProvider timer, DependencyProvider source) {
        this.configProvider = config;
        this.catalogProvider = catalog;
        this.repositoryProvider = repository;
        this.timerProvider = timer;
        this.sourceProvider = source;
    }

    @Override
    public Object get() {
        // The casts must match what each provider yields; a mismatch throws ClassCastException
        // here, not at construction.
        ScopeId config = (ScopeId) configProvider.get();
        PreferenceService catalog = (PreferenceService) catalogProvider.get();
        ActivityDelegate repository = (ActivityDelegate) repositoryProvider.get();
        InteractionService timer = (InteractionService) timerProvider.get();
        InteractionTracker source = (InteractionTracker) sourceProvider.get();
        // Argument order follows the ClipActivityLogger constructor, not the field names, which do
        // not describe the types they hold.
        return new ClipActivityLogger(config, catalog, repository, timer, source);
    }
}
