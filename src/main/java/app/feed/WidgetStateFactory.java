package app.feed;

import settings.SettingsRepository;
import inject.DependencyProvider;
import app.exceptions.Factory;

/**
 * Builds a page ads policy use case from four providers, all resolved again on each call.
 */
public final class WidgetStateFactory implements Factory<PageAdsPolicyUseCase> {
   public final DependencyProvider<SettingsRepository> settingsRepositoryProvider;

  public final DependencyProvider<EmptyHolderAlt> channel0Provider;

  public final DependencyProvider<GetAdsBetweenPagesUseCase> getAdsBetweenPagesUseCaseProvider;

  public final DependencyProvider<ShouldRequestAdForPageUseCase> shouldRequestAdForPageUseCaseProvider;

  public WidgetStateFactory(DependencyProvider<SettingsRepository> settingsRepositoryProvider,
                            DependencyProvider<EmptyHolderAlt> channel0Provider,
                            DependencyProvider<GetAdsBetweenPagesUseCase> getAdsBetweenPagesUseCaseProvider,
                            DependencyProvider<ShouldRequestAdForPageUseCase> shouldRequestAdForPageUseCaseProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.channel0Provider = channel0Provider;
    this.getAdsBetweenPagesUseCaseProvider = getAdsBetweenPagesUseCaseProvider;
    this.shouldRequestAdForPageUseCaseProvider = shouldRequestAdForPageUseCaseProvider;
  }

  @Override
  public PageAdsPolicyUseCase get() {
    // Argument order must match the use case constructor: settings, empty holder,
    // ads-between-pages use case, then should-request use case.
    return new PageAdsPolicyUseCase(settingsRepositoryProvider.get(), channel0Provider.get(), getAdsBetweenPagesUseCaseProvider.get(), shouldRequestAdForPageUseCaseProvider.get());
  }
}
