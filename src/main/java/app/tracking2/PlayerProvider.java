package app.tracking2;

import app.storyteller3.ActivityDelegate;
import app.di.Factory;
import app.di.InstanceProvider;
import app.inject.DependencyProvider;
import app.interaction.InteractionService;
import app.prefs.PreferenceService;
import app.tracking.InteractionTracker;
import app.storyteller.viewer.ScopeId;

/**
 * Factory for TrackingPixelSender; each get() resolves all five providers again and returns a new
 * instance.
 */
public final class PlayerProvider implements Factory {
    public final DependencyProvider configProvider;
    public final DependencyProvider catalogProvider;
    public final DependencyProvider repositoryProvider;
    public final DependencyProvider timerProvider;
    public final DependencyProvider sourceProvider;

    /**
     * The first argument is typed InstanceProvider while siblings take Factory; both are stored as
     * a plain DependencyProvider.
     */
    public PlayerProvider(InstanceProvider config, DependencyProvider catalog, DependencyProvider repository,
                          DependencyProvider timer, DependencyProvider source) {
        this.configProvider = config;
        this.catalogProvider = catalog;
        this.repositoryProvider = repository;
        this.timerProvider = timer;
        this.sourceProvider = source;
    }

    @Override
    public Object get() {
        // Each cast throws ClassCastException if a provider returns another type, so bindings must
        // supply exactly these types.
        ScopeId config = (ScopeId) configProvider.get();
        PreferenceService catalog = (PreferenceService) catalogProvider.get();
        ActivityDelegate repository = (ActivityDelegate) repositoryProvider.get();
        InteractionService timer = (InteractionService) timerProvider.get();
        InteractionTracker source = (InteractionTracker) sourceProvider.get();
        return new TrackingPixelSender(config, catalog, repository, timer, source);
    }
}
