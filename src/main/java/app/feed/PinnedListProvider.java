package app.feed;

import app.storyteller.viewer.StoryAdsRepository;
import inject.DependencyProvider;
import app.exceptions.Factory;

/**
 * Factory that builds an ads-between-stories use case over the story ads repository on every call.
 */
public final class PinnedListProvider implements Factory<GetAdsBetweenStoriesUseCase> {
   public final DependencyProvider<StoryAdsRepository> parameterizedQueryProvider;

  public PinnedListProvider(DependencyProvider<StoryAdsRepository> parameterizedQueryProvider) {
    this.parameterizedQueryProvider = parameterizedQueryProvider;
  }

  @Override
  public GetAdsBetweenStoriesUseCase get() {
    // Each call resolves the repository again and wraps it in a new use case instance.
    return new GetAdsBetweenStoriesUseCase(parameterizedQueryProvider.get());
  }
}
