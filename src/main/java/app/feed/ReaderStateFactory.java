package app.feed;

import inject.DependencyProvider;
import app.exceptions.Factory;
import settings.SettingsRepository;

/**
 * Builds a story ads policy use case from four providers, all resolved again on each call.
 */
public final class ReaderStateFactory implements Factory<StoryAdsPolicyUseCase> {
   public final DependencyProvider<SettingsRepository> settingsRepositoryProvider;

  public final DependencyProvider<EmptyHolderAlt> story0Provider;

  public final DependencyProvider<GetAdsBetweenStoriesUseCase> getAdsBetweenStoriesUseCaseProvider;

  public final DependencyProvider<ShouldRequestAdForStoryUseCase> shouldRequestAdForStoryUseCaseProvider;

  public ReaderStateFactory(DependencyProvider<SettingsRepository> settingsRepositoryProvider,
                            DependencyProvider<EmptyHolderAlt> story0Provider,
                            DependencyProvider<GetAdsBetweenStoriesUseCase> getAdsBetweenStoriesUseCaseProvider,
                            DependencyProvider<ShouldRequestAdForStoryUseCase> shouldRequestAdForStoryUseCaseProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.story0Provider = story0Provider;
    this.getAdsBetweenStoriesUseCaseProvider = getAdsBetweenStoriesUseCaseProvider;
    this.shouldRequestAdForStoryUseCaseProvider = shouldRequestAdForStoryUseCaseProvider;
  }

  @Override
  public StoryAdsPolicyUseCase get() {
    // Argument order must match the use case constructor: settings, empty holder,
    // ads-between-stories use case, then should-request use case.
    return new StoryAdsPolicyUseCase(settingsRepositoryProvider.get(), story0Provider.get(), getAdsBetweenStoriesUseCaseProvider.get(), shouldRequestAdForStoryUseCaseProvider.get());
  }
}
