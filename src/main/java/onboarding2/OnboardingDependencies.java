/*
 * Bundles three javax.inject Providers, so each dependency is obtained through get() when needed
 * rather than being created when this holder is built.
 */
package onboarding2;

import app.prefs.PreferenceService;
import app.video.StorytellerPlayer;
import dismiss.DismissScreenFlow;
import javax.inject.Provider;

public final class OnboardingDependencies {
    public final Provider<DismissScreenFlow> analyticsProvider;
    public final Provider<StorytellerPlayer> repositoryProvider;
    public final Provider<PreferenceService> eventProvider;

    public OnboardingDependencies(Provider<DismissScreenFlow> analyticsProvider2, Provider<StorytellerPlayer> repositoryProvider2, Provider<PreferenceService> eventProvider2) {
        this.analyticsProvider = analyticsProvider2;
        this.repositoryProvider = repositoryProvider2;
        this.eventProvider = eventProvider2;
    }
}
