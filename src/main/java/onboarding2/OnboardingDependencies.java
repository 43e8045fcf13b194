package onboarding2;

import inject.DependencyProvider;

/**
 * Bundles three providers for OnboardingViewModelFactory. Each is stored as given, with no null
 * check.
 */
public final class OnboardingDependencies {
    public final DependencyProvider analyticsProvider;
    public final DependencyProvider repositoryProvider;
    public final DependencyProvider eventProvider;

    public OnboardingDependencies(DependencyProvider analyticsProvider2, DependencyProvider repositoryProvider2, DependencyProvider eventProvider2) {
        this.analyticsProvider = analyticsProvider2;
        this.repositoryProvider = repositoryProvider2;
        this.eventProvider = eventProvider2;
    }
}
