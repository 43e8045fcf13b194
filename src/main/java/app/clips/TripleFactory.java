/*
 * Builds a new ClipAdsLoader on each get() from the clips.repo ClipsRepository, a LoadAdsUseCase
 * and a CoroutineDispatcher used for I/O.
 */
package app.clips;

import ads.LoadAdsUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import javax.inject.Provider;
import clips.repo.ClipsRepository;

public final class TripleFactory implements Factory {

    public final Provider clipsRepositoryProvider;
    public final Provider loadAdsUseCaseProvider;
    public final Provider ioDispatcherProvider;

    public TripleFactory(Provider clipsRepositoryProvider, Provider loadAdsUseCaseProvider, Provider ioDispatcherProvider) {
        this.clipsRepositoryProvider = clipsRepositoryProvider;
        this.loadAdsUseCaseProvider = loadAdsUseCaseProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    @Override
    public Object get() {
        // The three providers are resolved in constructor order and cast to their expected types.
        // A mismatched provider throws ClassCastException before any loader exists.
        ClipsRepository clipsRepository = (ClipsRepository) clipsRepositoryProvider.get();
        LoadAdsUseCase loadAdsUseCase = (LoadAdsUseCase) loadAdsUseCaseProvider.get();
        CoroutineDispatcher ioDispatcher = (CoroutineDispatcher) ioDispatcherProvider.get();
        return new ClipAdsLoader(clipsRepository, loadAdsUseCase, ioDispatcher);
    }
}
