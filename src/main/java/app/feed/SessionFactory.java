package app.feed;

import app.storyteller.viewer.StoriesPlaybackStore;
import inject.DependencyProvider;
import app.exceptions.Factory;

/**
 * Builds a new use case on every get call, pulling a fresh instance from each provider each time.
 */
public final class SessionFactory implements Factory<GetPagesWithAdsUseCase> {
   public final DependencyProvider<StoriesPlaybackStore> playbackStoreProvider;

  public final DependencyProvider<MergePagesWithAdsUseCase> mergePagesUseCaseProvider;

  public SessionFactory(DependencyProvider<StoriesPlaybackStore> playbackStoreProvider,
      DependencyProvider<MergePagesWithAdsUseCase> mergePagesUseCaseProvider ) {
    this.playbackStoreProvider = playbackStoreProvider;
    this.mergePagesUseCaseProvider = mergePagesUseCaseProvider;
  }

  @Override
  public GetPagesWithAdsUseCase get() {
    // The playback store is passed first and the merge use case second, matching the constructor
    // order.
    return new GetPagesWithAdsUseCase(playbackStoreProvider.get(), mergePagesUseCaseProvider.get());
  }
}
