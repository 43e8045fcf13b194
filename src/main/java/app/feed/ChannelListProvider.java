package app.feed;

import app.storyteller.viewer.StoryAdsRepository;
import inject.DependencyProvider;
import app.exceptions.Factory;

/**
 * Factory that builds a story ads use case over the story ads repository on every call.
 */
public final class ChannelListProvider implements Factory<GetStoryAdsUseCase> {
   public final DependencyProvider<StoryAdsRepository> parameterizedQueryProvider;

  public ChannelListProvider(DependencyProvider<StoryAdsRepository> parameterizedQueryProvider) {
    this.parameterizedQueryProvider = parameterizedQueryProvider;
  }

  @Override
  public GetStoryAdsUseCase get() {
    // Each call resolves the repository again and wraps it in a new use case instance.
    return new GetStoryAdsUseCase(parameterizedQueryProvider.get());
  }
}
