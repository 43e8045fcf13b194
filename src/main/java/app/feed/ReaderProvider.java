/*
 * Dagger factory that creates a new ShouldRequestAdForStoryUseCase per get() call, passing it the
 * StoryAdsRepository that the injected provider returns at that moment.
 */
package app.feed;

import app.storyteller.viewer.StoryAdsRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ReaderProvider implements Factory<ShouldRequestAdForStoryUseCase> {
   public final Provider<StoryAdsRepository> parameterizedQueryProvider;

  public ReaderProvider(Provider<StoryAdsRepository> parameterizedQueryProvider) {
    this.parameterizedQueryProvider = parameterizedQueryProvider;
  }

  @Override
  public ShouldRequestAdForStoryUseCase get() {
    return new ShouldRequestAdForStoryUseCase(parameterizedQueryProvider.get());
  }
}
