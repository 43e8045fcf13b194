/*
 * Dagger factory that creates a new GetAdsBetweenStoriesUseCase on every get() call, giving it the
 * StoryAdsRepository that the injected provider returns at that moment.
 */
package app.feed;

import app.storyteller.viewer.StoryAdsRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PinnedListProvider implements Factory<GetAdsBetweenStoriesUseCase> {
   public final Provider<StoryAdsRepository> parameterizedQueryProvider;

  public PinnedListProvider(Provider<StoryAdsRepository> parameterizedQueryProvider) {
    this.parameterizedQueryProvider = parameterizedQueryProvider;
  }

  @Override
  public GetAdsBetweenStoriesUseCase get() {
    return new GetAdsBetweenStoriesUseCase(parameterizedQueryProvider.get());
  }
}
