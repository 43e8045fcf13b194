/*
 * Implements OnboardingNavigator while only keeping the dependencies bundle passed to it.
 */
package onboarding2;

public final class OnboardingViewModelFactory implements OnboardingNavigator {
    public final OnboardingDependencies dependencies;

    public OnboardingViewModelFactory(OnboardingDependencies dependencies2) {
        this.dependencies = dependencies2;
    }
}
