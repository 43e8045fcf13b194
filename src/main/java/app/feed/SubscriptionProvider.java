/*
 * Dagger factory that builds a new GetAdsBetweenPagesUseCase on each get() call, passing it the
 * StoryAdsRepository that the injected provider returns at that moment.
 */
package app.feed;

import app.storyteller.viewer.StoryAdsRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SubscriptionProvider implements Factory<GetAdsBetweenPagesUseCase> {
   public final Provider<StoryAdsRepository> parameterizedQueryProvider;

  public SubscriptionProvider(Provider<StoryAdsRepository> parameterizedQueryProvider) {
    this.parameterizedQueryProvider = parameterizedQueryProvider;
  }

  @Override
  public GetAdsBetweenPagesUseCase get() {
    return new GetAdsBetweenPagesUseCase(parameterizedQueryProvider.get());
  }
}
