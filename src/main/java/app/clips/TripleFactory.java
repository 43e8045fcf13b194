package app.clips;

import ads.LoadAdsUseCase;
import coroutines.CoroutineDispatcher;
import app.exceptions.Factory;
import inject.DependencyProvider;
import repository.ClipsRepository;

/**
 * Builds a ClipAdsLoader from a clips repository, an ads use case and a dispatcher.
 */
public final class TripleFactory implements Factory {

    public final DependencyProvider clipsRepositoryProvider;
    public final DependencyProvider loadAdsUseCaseProvider;
    public final DependencyProvider ioDispatcherProvider;

    public TripleFactory(DependencyProvider clipsRepositoryProvider, DependencyProvider loadAdsUseCaseProvider, DependencyProvider ioDispatcherProvider) {
        this.clipsRepositoryProvider = clipsRepositoryProvider;
        this.loadAdsUseCaseProvider = loadAdsUseCaseProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    @Override
    public Object get() {
        // All three providers are resolved on every call, in constructor order; a failing get() or
        // cast stops construction before ClipAdsLoader is created.
        ClipsRepository clipsRepository = (ClipsRepository) clipsRepositoryProvider.get();
        LoadAdsUseCase loadAdsUseCase = (LoadAdsUseCase) loadAdsUseCaseProvider.get();
        CoroutineDispatcher ioDispatcher = (CoroutineDispatcher) ioDispatcherProvider.get();
        return new ClipAdsLoader(clipsRepository, loadAdsUseCase, ioDispatcher);
    }
}
