/*
 * Dagger factory that produces a new StoryAdsManager on each get from three providers: a
 * StorytellerDelegateProvider, a logger and a coroutine scope. The providers are resolved only
 * inside get, in declaration order, and each result is cast to its type.
 */
package app.storyteller.viewer;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.delegates.StorytellerDelegateProvider;
import kotlinx.coroutines.CoroutineScope;
import app.logging.BaseLogger;

public final class AdsRepositoryProvider implements Factory {

    public final Provider delegateProvider;
    public final Provider logger;
    public final Provider coroutineScope;

    public AdsRepositoryProvider(Provider delegateProvider, Provider logger, Provider coroutineScope) {
        this.delegateProvider = delegateProvider;
        this.logger = logger;
        this.coroutineScope = coroutineScope;
    }

    @Override
    public final Object get() {
        StorytellerDelegateProvider delegate = (StorytellerDelegateProvider) this.delegateProvider.get();
        BaseLogger baseLogger = (BaseLogger) this.logger.get();
        CoroutineScope scope = (CoroutineScope) this.coroutineScope.get();

        // Arguments follow the StoryAdsManager constructor order: delegate provider, logger,
        // scope.
        return new StoryAdsManager(delegate, baseLogger, scope);
    }
}
