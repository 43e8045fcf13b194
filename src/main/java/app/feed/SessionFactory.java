/*
 * Dagger factory that builds a new GetPagesWithAdsUseCase on each get() call from a
 * StoriesPlaybackStore and a MergePagesWithAdsUseCase, both taken from their providers at that
 * moment.
 */
package app.feed;

import app.storyteller.viewer.StoriesPlaybackStore;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SessionFactory implements Factory<GetPagesWithAdsUseCase> {
   public final Provider<StoriesPlaybackStore> playbackStoreProvider;

  public final Provider<MergePagesWithAdsUseCase> mergePagesUseCaseProvider;

  public SessionFactory(Provider<StoriesPlaybackStore> playbackStoreProvider,
      Provider<MergePagesWithAdsUseCase> mergePagesUseCaseProvider ) {
    this.playbackStoreProvider = playbackStoreProvider;
    this.mergePagesUseCaseProvider = mergePagesUseCaseProvider;
  }

  @Override
  public GetPagesWithAdsUseCase get() {
    // The playback store must come first and the merge use case second, matching the constructor
    // parameters.
    return new GetPagesWithAdsUseCase(playbackStoreProvider.get(), mergePagesUseCaseProvider.get());
  }
}
