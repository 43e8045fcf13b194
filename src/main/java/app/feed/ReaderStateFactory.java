/*
 * Dagger factory that assembles a new StoryAdsPolicyUseCase on every get() call from four injected
 * providers: the settings repository, an EmptyHolderAlt, the between-stories ads use case and the
 * should-request use case.
 */
package app.feed;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.settings.SettingsRepository;

public final class ReaderStateFactory implements Factory<StoryAdsPolicyUseCase> {
   public final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Supplies the EmptyHolderAlt that is passed as the second constructor argument.
   */
  public final Provider<EmptyHolderAlt> story0Provider;

  public final Provider<GetAdsBetweenStoriesUseCase> getAdsBetweenStoriesUseCaseProvider;

  public final Provider<ShouldRequestAdForStoryUseCase> shouldRequestAdForStoryUseCaseProvider;

  public ReaderStateFactory(Provider<SettingsRepository> settingsRepositoryProvider,
                            Provider<EmptyHolderAlt> story0Provider,
                            Provider<GetAdsBetweenStoriesUseCase> getAdsBetweenStoriesUseCaseProvider,
                            Provider<ShouldRequestAdForStoryUseCase> shouldRequestAdForStoryUseCaseProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.story0Provider = story0Provider;
    this.getAdsBetweenStoriesUseCaseProvider = getAdsBetweenStoriesUseCaseProvider;
    this.shouldRequestAdForStoryUseCaseProvider = shouldRequestAdForStoryUseCaseProvider;
  }

  @Override
  public StoryAdsPolicyUseCase get() {
    // Each provider's get() runs again on every call, and the arguments follow the constructor
    // order: settings, holder, between-stories ads, then the should-request check.
    return new StoryAdsPolicyUseCase(settingsRepositoryProvider.get(), story0Provider.get(), getAdsBetweenStoriesUseCaseProvider.get(), shouldRequestAdForStoryUseCaseProvider.get());
  }
}
