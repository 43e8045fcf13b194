/*
 * Dagger factory that builds a new GetStoryAdsRatioUseCase on each get() call, passing it whatever
 * StoryAdsRepository the injected provider returns at that moment.
 */
package app.feed;

import app.storyteller.viewer.StoryAdsRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ArticleListProvider implements Factory<GetStoryAdsRatioUseCase> {
   public final Provider<StoryAdsRepository> parameterizedQueryProvider;

  public ArticleListProvider(Provider<StoryAdsRepository> parameterizedQueryProvider) {
    this.parameterizedQueryProvider = parameterizedQueryProvider;
  }

  @Override
  public GetStoryAdsRatioUseCase get() {
    return new GetStoryAdsRatioUseCase(parameterizedQueryProvider.get());
  }
}
