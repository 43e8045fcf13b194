/*
 * Dagger factory that creates a new GetStoriesWithAdsUseCase per get() call, combining a
 * StoriesPlaybackStore and an AdsEmptyHolder, each obtained from its provider when get() runs.
 */
package app.feed;

import app.storyteller.viewer.AdsEmptyHolder;
import app.storyteller.viewer.StoriesPlaybackStore;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SettingsStateFactory implements Factory<GetStoriesWithAdsUseCase> {
   public final Provider<StoriesPlaybackStore> storiesRepositoryProvider;

  public final Provider<AdsEmptyHolder> adsRepositoryProvider;

  public SettingsStateFactory(Provider<StoriesPlaybackStore> storiesRepositoryProvider,
                              Provider<AdsEmptyHolder> adsRepositoryProvider) {
    this.storiesRepositoryProvider = storiesRepositoryProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
  }

  @Override
  public GetStoriesWithAdsUseCase get() {
    // The arguments follow the constructor order: the stories store first, then the ads holder.
    return new GetStoriesWithAdsUseCase(storiesRepositoryProvider.get(), adsRepositoryProvider.get());
  }
}
