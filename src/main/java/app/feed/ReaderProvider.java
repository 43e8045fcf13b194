package app.feed;

import app.storyteller.viewer.StoryAdsRepository;
import inject.DependencyProvider;
import app.exceptions.Factory;

/**
 * Factory that builds a should-request-ad use case for stories on every call.
 */
public final class ReaderProvider implements Factory<ShouldRequestAdForStoryUseCase> {
   public final DependencyProvider<StoryAdsRepository> parameterizedQueryProvider;

  public ReaderProvider(DependencyProvider<StoryAdsRepository> parameterizedQueryProvider) {
    this.parameterizedQueryProvider = parameterizedQueryProvider;
  }

  @Override
  public ShouldRequestAdForStoryUseCase get() {
    // Each call resolves the repository again and wraps it in a new use case instance.
    return new ShouldRequestAdForStoryUseCase(parameterizedQueryProvider.get());
  }
}
