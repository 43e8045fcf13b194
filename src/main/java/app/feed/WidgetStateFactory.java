/*
 * Dagger factory that assembles a new PageAdsPolicyUseCase on every get() call from four injected
 * providers: the settings repository, an EmptyHolderAlt, the between-pages ads use case and the
 * should-request-for-page use case.
 */
package app.feed;

import app.settings.SettingsRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class WidgetStateFactory implements Factory<PageAdsPolicyUseCase> {
   public final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Supplies the EmptyHolderAlt that is passed as the second constructor argument.
   */
  public final Provider<EmptyHolderAlt> channel0Provider;

  public final Provider<GetAdsBetweenPagesUseCase> getAdsBetweenPagesUseCaseProvider;

  public final Provider<ShouldRequestAdForPageUseCase> shouldRequestAdForPageUseCaseProvider;

  public WidgetStateFactory(Provider<SettingsRepository> settingsRepositoryProvider,
                            Provider<EmptyHolderAlt> channel0Provider,
                            Provider<GetAdsBetweenPagesUseCase> getAdsBetweenPagesUseCaseProvider,
                            Provider<ShouldRequestAdForPageUseCase> shouldRequestAdForPageUseCaseProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.channel0Provider = channel0Provider;
    this.getAdsBetweenPagesUseCaseProvider = getAdsBetweenPagesUseCaseProvider;
    this.shouldRequestAdForPageUseCaseProvider = shouldRequestAdForPageUseCaseProvider;
  }

  @Override
  public PageAdsPolicyUseCase get() {
    // Every provider is queried again on each call, and the arguments go in constructor order:
    // settings, holder, between-pages ads, then the should-request check.
    return new PageAdsPolicyUseCase(settingsRepositoryProvider.get(), channel0Provider.get(), getAdsBetweenPagesUseCaseProvider.get(), shouldRequestAdForPageUseCaseProvider.get());
  }
}
