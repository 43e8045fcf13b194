/*
 * Dagger factory that builds a new GetStoryAdsCountUseCase per get() call, passing it the
 * StoryAdsRepository that the injected provider returns at that moment.
 */
package app.feed;

import app.storyteller.viewer.StoryAdsRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class FeedItemProvider implements Factory<GetStoryAdsCountUseCase> {
   public final Provider<StoryAdsRepository> parameterizedQueryProvider;

  public FeedItemProvider(Provider<StoryAdsRepository> parameterizedQueryProvider) {
    this.parameterizedQueryProvider = parameterizedQueryProvider;
  }

  @Override
  public GetStoryAdsCountUseCase get() {
    return new GetStoryAdsCountUseCase(parameterizedQueryProvider.get());
  }
}
