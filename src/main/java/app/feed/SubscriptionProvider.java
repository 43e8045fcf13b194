package app.feed;

import app.storyteller.viewer.StoryAdsRepository;
import inject.DependencyProvider;
import app.exceptions.Factory;

/**
 * Factory that builds an ads-between-pages use case over the story ads repository on every call.
 */
public final class SubscriptionProvider implements Factory<GetAdsBetweenPagesUseCase> {
   public final DependencyProvider<StoryAdsRepository> parameterizedQueryProvider;

  public SubscriptionProvider(DependencyProvider<StoryAdsRepository> parameterizedQueryProvider) {
    this.parameterizedQueryProvider = parameterizedQueryProvider;
  }

  @Override
  public GetAdsBetweenPagesUseCase get() {
    // Each call resolves the repository again and wraps it in a new use case instance.
    return new GetAdsBetweenPagesUseCase(parameterizedQueryProvider.get());
  }
}
