package app.feed;

import inject.DependencyProvider;
import app.exceptions.Factory;
import reading.MarkPageAsReadUseCase;

/**
 * Builds a page-merging use case, resolving the mark-as-read use case again on each call.
 */
public final class ItemListProvider implements Factory<MergePagesWithAdsUseCase> {
   public final DependencyProvider<MarkPageAsReadUseCase> markStoryAsReadUseCaseProvider;

  public ItemListProvider(DependencyProvider<MarkPageAsReadUseCase> markStoryAsReadUseCaseProvider) {
    this.markStoryAsReadUseCaseProvider = markStoryAsReadUseCaseProvider;
  }

  @Override
  public MergePagesWithAdsUseCase get() {
    // Every call yields a new merge use case with its own resolved dependency.
    return new MergePagesWithAdsUseCase(markStoryAsReadUseCaseProvider.get());
  }
}
