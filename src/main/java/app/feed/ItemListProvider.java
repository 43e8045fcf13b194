/*
 * Dagger factory that creates a new MergePagesWithAdsUseCase on each get() call, handing it the
 * MarkPageAsReadUseCase that the injected provider supplies at that moment.
 */
package app.feed;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.story.usecases.MarkPageAsReadUseCase;

public final class ItemListProvider implements Factory<MergePagesWithAdsUseCase> {
   public final Provider<MarkPageAsReadUseCase> markStoryAsReadUseCaseProvider;

  public ItemListProvider(Provider<MarkPageAsReadUseCase> markStoryAsReadUseCaseProvider) {
    this.markStoryAsReadUseCaseProvider = markStoryAsReadUseCaseProvider;
  }

  @Override
  public MergePagesWithAdsUseCase get() {
    return new MergePagesWithAdsUseCase(markStoryAsReadUseCaseProvider.get());
  }
}
