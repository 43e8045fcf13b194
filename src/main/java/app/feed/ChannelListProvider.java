/*
 * Dagger factory that creates a new GetStoryAdsUseCase on every get() call, handing it the
 * StoryAdsRepository that the injected provider returns for that call.
 */
package app.feed;

import app.storyteller.viewer.StoryAdsRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ChannelListProvider implements Factory<GetStoryAdsUseCase> {
   public final Provider<StoryAdsRepository> parameterizedQueryProvider;

  public ChannelListProvider(Provider<StoryAdsRepository> parameterizedQueryProvider) {
    this.parameterizedQueryProvider = parameterizedQueryProvider;
  }

  @Override
  public GetStoryAdsUseCase get() {
    return new GetStoryAdsUseCase(parameterizedQueryProvider.get());
  }
}
