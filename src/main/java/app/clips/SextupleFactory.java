/*
 * Assembles a ClipResolver from six dependencies: a logger, the app.clips.data ClipRepository, the
 * two select-clip use cases, a ClipsFeedRefresher and a CoroutineScope. Each one comes from its
 * own untyped provider, held in a public final field. get() resolves all six and constructs a new
 * resolver on every call. The use cases and the refresher are the types built by
 * SelectClipUseCaseFactory, SelectClipByExternalIdUseCaseFactory and ClipsFeedRefresherFactory.
 */
package app.clips;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.logging.BaseLogger;
import app.clips.data.ClipRepository;

public final class SextupleFactory implements Factory {

    public final Provider loggingServiceProvider;
    public final Provider clipRepositoryProvider;
    public final Provider selectClipUseCaseProvider;
    public final Provider selectClipByExternalIdUseCaseProvider;
    public final Provider clipsFeedRefresherProvider;
    public final Provider scopeProvider;

    /**
     * Parameter order must match the provider order the caller passes; every provider is typed
     * only as Provider, so a swap shows up as a ClassCastException in get().
     */
    public SextupleFactory(Provider loggingServiceProvider, Provider clipRepositoryProvider, Provider selectClipUseCaseProvider, Provider selectClipByExternalIdUseCaseProvider, Provider clipsFeedRefresherProvider, Provider scopeProvider) {
        this.loggingServiceProvider = loggingServiceProvider;
        this.clipRepositoryProvider = clipRepositoryProvider;
        this.selectClipUseCaseProvider = selectClipUseCaseProvider;
        this.selectClipByExternalIdUseCaseProvider = selectClipByExternalIdUseCaseProvider;
        this.clipsFeedRefresherProvider = clipsFeedRefresherProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public Object get() {
        // Providers are resolved one after another in field order. If one cast throws, the
        // remaining providers are never called and no ClipResolver is built.
        BaseLogger loggingService = (BaseLogger) loggingServiceProvider.get();
        // storage.ClipRepository, not clips.repo.ClipsRepository.
        ClipRepository clipRepository = (ClipRepository) clipRepositoryProvider.get();
        SelectClipUseCase selectClipUseCase = (SelectClipUseCase) selectClipUseCaseProvider.get();
        SelectClipByExternalIdUseCase selectClipByExternalIdUseCase = (SelectClipByExternalIdUseCase) selectClipByExternalIdUseCaseProvider.get();
        ClipsFeedRefresher clipsFeedRefresher = (ClipsFeedRefresher) clipsFeedRefresherProvider.get();
        CoroutineScope scope = (CoroutineScope) scopeProvider.get();
        // Arguments reach ClipResolver in the same order the providers were declared.
        return new ClipResolver(loggingService, clipRepository, selectClipUseCase, selectClipByExternalIdUseCase, clipsFeedRefresher, scope);
    }
}
