package app.feed;

import app.storyteller.viewer.StoryAdsRepository;
import inject.DependencyProvider;
import app.exceptions.Factory;

/**
 * Factory that builds a story ads count use case over the story ads repository on every call.
 */
public final class FeedItemProvider implements Factory<GetStoryAdsCountUseCase> {
   public final DependencyProvider<StoryAdsRepository> parameterizedQueryProvider;

  public FeedItemProvider(DependencyProvider<StoryAdsRepository> parameterizedQueryProvider) {
    this.parameterizedQueryProvider = parameterizedQueryProvider;
  }

  @Override
  public GetStoryAdsCountUseCase get() {
    // Each call resolves the repository again and wraps it in a new use case instance.
    return new GetStoryAdsCountUseCase(parameterizedQueryProvider.get());
  }
}
