package app.clips;

import coroutines.CoroutineScope;
import app.exceptions.Factory;
import inject.DependencyProvider;
import app.logging.BaseLogger;
import storage.ClipRepository;

/**
 * Builds a ClipResolver from six providers, each resolved again on every get() call.
 */
public final class SextupleFactory implements Factory {

    public final DependencyProvider loggingServiceProvider;
    public final DependencyProvider clipRepositoryProvider;
    public final DependencyProvider selectClipUseCaseProvider;
    public final DependencyProvider selectClipByExternalIdUseCaseProvider;
    public final DependencyProvider clipsFeedRefresherProvider;
    public final DependencyProvider scopeProvider;

    /**
     * Parameter order must match the provider order the caller passes; every provider is typed
     * only as DependencyProvider, so a swap shows up as a ClassCastException in get().
     */
    public SextupleFactory(DependencyProvider loggingServiceProvider, DependencyProvider clipRepositoryProvider, DependencyProvider selectClipUseCaseProvider, DependencyProvider selectClipByExternalIdUseCaseProvider, DependencyProvider clipsFeedRefresherProvider, DependencyProvider scopeProvider) {
        this.loggingServiceProvider = loggingServiceProvider;
        this.clipRepositoryProvider = clipRepositoryProvider;
        this.selectClipUseCaseProvider = selectClipUseCaseProvider;
        this.selectClipByExternalIdUseCaseProvider = selectClipByExternalIdUseCaseProvider;
        this.clipsFeedRefresherProvider = clipsFeedRefresherProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public Object get() {
        // Resolved in constructor order; if a get() or cast throws, later providers are not called
        // and no resolver is built.
        BaseLogger loggingService = (BaseLogger) loggingServiceProvider.get();
        // storage.ClipRepository, not repository.ClipsRepository.
        ClipRepository clipRepository = (ClipRepository) clipRepositoryProvider.get();
        SelectClipUseCase selectClipUseCase = (SelectClipUseCase) selectClipUseCaseProvider.get();
        SelectClipByExternalIdUseCase selectClipByExternalIdUseCase = (SelectClipByExternalIdUseCase) selectClipByExternalIdUseCaseProvider.get();
        ClipsFeedRefresher clipsFeedRefresher = (ClipsFeedRefresher) clipsFeedRefresherProvider.get();
        CoroutineScope scope = (CoroutineScope) scopeProvider.get();
        return new ClipResolver(loggingService, clipRepository, selectClipUseCase, selectClipByExternalIdUseCase, clipsFeedRefresher, scope);
    }
}
